/*
 * Provides RxJava transformers that turn a server-side failure code into a stream error. Each
 * transformer flatMaps every item through a checker. A BaseResponse whose code is not 10000
 * becomes Observable.error(ServerException(message, code)), which ends the stream. Any other item,
 * including objects that are not BaseResponse, is re-emitted unchanged through Observable.just.
 * The instance and companion checkResponse behave the same way; checkResponseExcept lets one extra
 * code through.
 */
package app.rx

import app.error.ServerException
import com.solnero.androidrecorder.network.beans.translate.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function

class ResponseTransformers {

    fun <T : Any> checkResponse(): ObservableTransformer<T, T> {
        // The cast back to ObservableSource<T> is unchecked. It holds because every checker
        // re-emits the same object it received.
        return ObservableTransformer{ observable -> observable.flatMap(ResponseCodeChecker()) as ObservableSource<T> }
    }

    fun <T : Any> checkResponseExcept(code: Int): ObservableTransformer<T, T> {
        return ObservableTransformer{ observable -> observable.flatMap(ExceptCodeChecker(code)) as ObservableSource<T> }
    }

    private class ExceptCodeChecker(private val exceptCode: Int) : Function<Any, ObservableSource<Any>> {
        override fun apply(origin: Any): ObservableSource<Any> {
            if (origin is BaseResponse) {
                val code = origin.code
                val message = origin.message
                // With exceptCode 5, codes 10000 and 5 both pass and any other code becomes an
                // error. An exceptCode of 10000 behaves like checkResponse.
                if (10000 != code && exceptCode != code) {
                    return Observable.error(ServerException(message, code))
                }
            }
            return Observable.just(origin)
        }
    }

    private class ResponseCodeChecker : Function<Any, ObservableSource<Any>> {
        override fun apply(origin: Any): ObservableSource<Any> {
            if (origin is BaseResponse) {
                val code = origin.code
                val message = origin.message
                if (10000 != code) {
                    return Observable.error(ServerException(message, code))
                }
            }
            return Observable.just(origin)
        }
    }

    // -------------------------- 伴生对象扩展（泛型嵌套处理） --------------------------
    companion object {
        /**
         * The companion version needs no instance, so it can be passed straight to compose as
         * ResponseTransformers.checkResponse().
         */
        fun <T: Any> checkResponse(): ObservableTransformer<T, T> {
            return ObservableTransformer<T, T> {
                        upstream -> upstream
                    .flatMap(NestedResponseCodeChecker()) as ObservableSource<T>
            }
        }

        private class NestedResponseCodeChecker : Function<Any, ObservableSource<Any>> {
            override fun apply(origin: Any): ObservableSource<Any> {
                if (origin is BaseResponse) {
                    val code = origin.code
                    val message = origin.message
                    if (10000 != code) {
                        return Observable.error(ServerException(message, code))
                    }
                }
                return Observable.just(origin)
            }
        }
    }
}
