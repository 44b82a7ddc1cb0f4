// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served): a VideoAllCallBack to extend.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
}
