// Stand-in for the sign-in SDK jd.wjlogin_sdk (not served): answer of a request that returns data.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

public abstract class OnDataCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);
}
