package module.net

import com.facebook.stetho.okhttp3.StethoInterceptor

import java.util.concurrent.TimeUnit

import module.net.server.EmptyConverterFactory
import module.net.server.HeaderInterceptors

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Built once, on first use of this file's accessors, and shared by every caller. The network
 * interceptor runs after HeaderInterceptors, so Stetho sees the added headers.
 */
private val iApi: IApi = run {

    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptors())
        .addNetworkInterceptor(StethoInterceptor())
        .build()

    Retrofit.Builder()
        .baseUrl("https://api.example/")
        .addConverterFactory(GsonConverterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build().create(IApi::class.java)!!
}

/**
 * Uses the same base URL as iApi but allows 60 s for reads and writes and has no Stetho
 * interceptor.
 */
private val iApiOss: IApi = run {

    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptors())
        .build()

    Retrofit.Builder()
        .baseUrl("https://api.example/")
        .addConverterFactory(EmptyConverterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .build().create(IApi::class.java)!!
}

fun getIApi() = iApi
fun getIApiOss() = iApiOss
/**
 * Lets Java callers call getApi() with no argument.
 */
@JvmOverloads
fun getApi(isOss: Boolean = false): IApi {
    return  if (isOss){
        iApiOss
    }else {
        iApi
    }
}
