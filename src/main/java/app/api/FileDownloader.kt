/*
 * Downloads a URL into a file and reports the outcome to a DownloadListener. download builds the
 * call through startRequest, whose interceptor wraps each response body in a ProgressResponseBody
 * bound to the listener passed in. When a response arrives, writeStream copies the body to the
 * file on an RxJava io thread, and the boolean result reaches the listener on the Android main
 * thread. Call setListener before download, because the listener for progress is fixed when the
 * request is built.
 */
package app.api

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import rx.Observer
import rxandroid.AndroidSchedulers
import io.reactivex.disposables.Disposable
import rxschedulers.Schedulers

import net.eltaria.Callback
import net.eltaria.HttpCall
import net.eltaria.HttpClient
import net.eltaria.Interceptor
import net.eltaria.Request
import net.eltaria.Response

/**
 * @description 文件下载器
 */
class FileDownloader {
    /**
     * Read again in each callback, so a later setListener redirects results but not the listener
     * already given to a running request's progress body.
     */
    private var listener: DownloadListener? = null
    /**
     * 发送请求
     * @param url String
     * @param listener DownloadListener?
     * @param callback Callback
     * @return Unit
     */
    fun startRequest(url: String, listener: DownloadListener?, callback: Callback) {
        //创建HttpClient对象
        val call = HttpClient.ClientBuilder()
            .connectTimeout(300 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(300 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(300 * 1000L, TimeUnit.MILLISECONDS)
            .build()
            .newBuilder()
            .addInterceptor(object : Interceptor {
                // Every response through this client gets its body replaced by a
                // ProgressResponseBody wrapping the original body and the listener.
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalResponse = chain.proceed(chain.request())
                    return originalResponse.newBuilder()
                        .body(ProgressResponseBody(originalResponse.body(), listener))
                        .build()
                }
            })
            .build()
            .newCall(
                Request.Builder()
                    .url(url)
                    .build(),
            )
        // Each timeout above is 300 * 1000 ms, which is 300 seconds; the response or failure comes
        // back through callback.
        call.enqueue(callback)
    }
    /**
     * 将输入流写入文件
     * @param inputString InputStream
     * @param file File
     * @return Boolean
     */
    private fun writeStream(inputString: InputStream, file: File): Boolean {
        // If the file cannot be opened, an Exception closes the input and returns false, while any
        // other Throwable closes the input and is rethrown.
        val os = try {
            FileOutputStream(file)
        } catch (e: Exception) {
            e.printStackTrace()
            inputString.close()
            return false
        } catch (e: Throwable) {
            inputString.close()
            throw e
        }
        // Holds what stopped the copy, so the finally block can close both streams first and only
        // then choose true, false or a rethrow.
        var throwable: Throwable? = null
        try {
            val buffer = ByteArray(2048)
            var len: Int
            // Copies in chunks of at most 2048 bytes until read returns -1; only len bytes, the
            // latest read count, are written each time.
            while (-1 != inputString.read(buffer).also { len = it }) {
                os.write(buffer, 0, len)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throwable = e
        } catch (e: Throwable) {
            throwable = e
        } finally {
            if (throwable == null) {
                try {
                    os.flush()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                os.close()
                inputString.close()
                return true
            }
            try {
                os.flush()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            os.close()
            inputString.close()
            // An Exception during the copy becomes false, as with the open failure above; an Error
            // or other Throwable is rethrown after cleanup.
            when (throwable) {
                is Exception -> {
                    return false
                }
                else -> throw throwable
            }
        }
    }

    fun setListener(listener: DownloadListener) {
        this.listener = listener
    }
    /**
     * 下载文件
     * @param url String
     * @param file File
     * @return Unit
     */
    fun download(url: String, file: File) {
        startRequest(url, listener, object : Callback {
            // Network failures go straight to onFailure on the thread that calls back; only the
            // success path is moved to the main thread.
            override fun onFailure(call: HttpCall, e: IOException) {
                listener?.onFailure(e)
            }
            override fun onResponse(call: HttpCall, response: Response) {
                Observable.create<Boolean>(
                    { emitter ->
                        val inputStream = response.body()?.byteStream()
                        // Runs on Schedulers.io(); a null body makes the !! throw, which
                        // Observable.create passes on to onError.
                        emitter.onNext(writeStream(inputStream!!, file))
                    },
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {
                        fun notifySuccess(success: Boolean) {
                            // A false result from writeStream is reported as a failure.
                            if (success) {
                                listener?.onSuccess(file)
                            } else {
                                listener?.onFailure(IOException("Failed to write " + file.path))
                            }
                        }
                        override fun onSubscribe(d: Disposable) {}
                        // Delivered on the main thread because of observeOn.
                        override fun onNext(t: Boolean) {
                            notifySuccess(t)
                        }
                        override fun onError(e: Throwable) {
                            listener?.onFailure(e)
                        }

                        override fun onComplete() {
                        }
                    })
            }
        })
    }
    /**
     * 定义下载监听接口
     */
    interface DownloadListener {
        fun onSuccess(file: File?)
        fun onProgress(progress: Int)
        fun onFailure(throwable: Throwable?)
    }
}
