package com.jd.read.comics.action;

import com.jd.read.comics.request.GetComicsImageListEvent;
import com.weltetia.app.reader.tools.network.ParamCallback;

import okhttp3.Headers;

/**
 * 获取漫画图片列表的请求回调
 */
class ImageListCallback extends ParamCallback {

    /**
     * 加载图书信息的处理
     */
    final GetComicsImageListAction action;

    /**
     * 获取图书信息的请求
     */
    final GetComicsImageListEvent request;

    /**
     * 初始化图书回调实例
     * @param action GetComicsImageListAction 加载图书信息的处理
     * @param request 获取图书信息的请求
     */
    ImageListCallback(GetComicsImageListAction action, GetComicsImageListEvent request) {
        // Keeps only the action and event. Parsing and saving happen in parseImageList.
        this.action = action;
        this.request = request;
    }

    /**
     * 网络失败
     *
     * @param statusCode HTTP状态码
     * @param headers    响应Header
     * @param throwable  失败异常
     */
    @Override
    public void onFailure(int statusCode, Headers headers, Throwable throwable) {
        // The HTTP status code is passed through as the failure code.
        action.onRouterFail(request.getCallBack(), statusCode, throwable.getMessage());
    }

    /**
     * 网络请求成功,来自服务器,到此证明服务器请求成功
     *
     * @param statusCode HTTP状态码
     * @param headers    响应头
     * @param body       响应内容
     */
    @Override
    public void onSuccess(int statusCode, Headers headers, String body) {
        // Success, failure and the page-file writes are all handled by parseImageList.
        action.parseImageList(request, body);
    }
}
