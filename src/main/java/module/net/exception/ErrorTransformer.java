/*
 * Adapts a stream of BaseResult wrappers into a stream of their payloads for use with compose, and
 * turns every failure into one error type before it reaches subscribers.
 */
package module.net.exception;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import module.bean.BaseResult;

/**
 * Unwraps a BaseResult through HandleFuc and turns every error into an
 * ExceptionHandle.ResponseThrowable.
 */
public class ErrorTransformer<T> implements ObservableTransformer<BaseResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseResult<T>> upstream) {
        // HandleFuc runs inside map, so any exception it throws while unwrapping also reaches
        // onErrorResumeNext below and gets converted.
        return upstream.map(new HandleFuc<T>())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable throwable) {
                        return Observable.error(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
