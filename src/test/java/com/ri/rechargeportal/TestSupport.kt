package com.ri.rechargeportal

import android.os.Looper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.URLDecoder
import java.util.concurrent.TimeUnit

/** Starts a mock API server and points the app's Retrofit, and so every ApiService, at it. */
fun mockApi(): MockWebServer {
    val server = MockWebServer().apply { start() }
    GlobalContext.get().loadModules(listOf(module {
        single {
            Retrofit.Builder().baseUrl(server.url("/")).client(get())
                .addConverterFactory(MoshiConverterFactory.create(get())).build()
        }
    }), allowOverride = true)
    return server
}

fun MockWebServer.answer(vararg json: String) = json.forEach { enqueue(MockResponse().setBody(it)) }

/** The next request's form fields: url-encoded, or the parts of a multipart body. */
fun MockWebServer.form(): Map<String, String> {
    val body = takeRequest(30, TimeUnit.SECONDS)!!.body.readUtf8()
    if (body.startsWith("--")) {
        return Regex("name=\"([^\"]+)\"[^\\n]*\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", RegexOption.DOT_MATCHES_ALL)
            .findAll(body).associate { it.groupValues[1] to it.groupValues[2] }
    }
    return body.split("&").filter { it.isNotEmpty() }.associate {
        val (key, value) = it.split("=", limit = 2).map { part -> URLDecoder.decode(part, "UTF-8") }
        key to value
    }
}

/** Runs the main looper until cond() holds, while the app's IO work goes on elsewhere. */
fun idleUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "not reached within 30 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
