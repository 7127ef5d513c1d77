/*
 * Supplies transformers that run upstream work on the RxJava io scheduler and deliver results on
 * the Android main thread. The instance and companion schedulers() are identical.
 * schedulersWithRetry also resubscribes on error through RetryPolicy.
 */
package app.rx

import app.error2.RetryPolicy
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerTransformers{

    fun <T> schedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer{ upstream->
            upstream.subscribeOn(Schedulers.io()) // 指定上游在 IO 线程执行任务
                .observeOn(AndroidSchedulers.mainThread()) // 指定下游在主线程处理结果
        }
    }

    companion object {
        fun <T> schedulers():ObservableTransformer<T,T>{
            return ObservableTransformer{ upstream->
                upstream.subscribeOn(Schedulers.io()) // 指定上游在 IO 线程执行任务
                    .observeOn(AndroidSchedulers.mainThread()) // 指定下游在主线程处理结果
            }
        }

        //可以提供重试的能力
        fun <T> schedulersWithRetry(): ObservableTransformer<T, T> {
            // retryWhen sits after observeOn, so each retry resubscribes the whole chain, and
            // upstream work again starts on io.
            return ObservableTransformer { upstream -> upstream
                    .subscribeOn(Schedulers.io()) // 指定上游在 IO 线程执行任务
                    .observeOn(AndroidSchedulers.mainThread()) // 指定下游在主线程处理结果
                    .retryWhen(RetryPolicy(3, 500, ""))

            }
        }
    }
}
