package com.fs.base_lib.event

/**
 * Event of BaseFragment's default subscriber, which lets every fragment register on the bus.
 */
class DefaultEvent
