/*
 * Unwraps a BaseResult in an RxJava chain. A failed result becomes a thrown ServerException, and a
 * successful one yields its payload.
 */
package module.net.exception;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import module.base.App;
import module.bean.BaseResult;

public class HandleFuc<T> implements Function<BaseResult<T>, T> {
    @Override
    public T apply(BaseResult<T> response) {
        if (!response.isOk()) {
            int code = response.getCode();
            String message;
            if(TextUtils.isEmpty(response.getMsg())){
                message="";
            }else {
                message=response.getMsg();
            }
            // This code also triggers the app's logout before the error is thrown.
            if(code== 100007){
                App.get().logout();
            }
            throw new ExceptionHandle.ServerException(code,message);
        }else {
            // RxJava 2 rejects null from map functions, so a missing payload is replaced by a
            // plain Object.
            if (response.getResult() == null) {                return (T) new Object(); //假设该结构内的数据类型为object
            } else {                return response.getResult();
            }

        }
    }}
