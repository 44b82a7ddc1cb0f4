package app.event

/**
 * 基础事件
 */
sealed class EventBase
