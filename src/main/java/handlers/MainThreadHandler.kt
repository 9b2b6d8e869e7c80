/*
 * Builds a Handler on a given Looper whose messages are asynchronous where the platform allows it.
 * On SDK 28 and above it calls the static Handler.createAsync by reflection. Below 28 it uses the
 * hidden three-argument constructor, or a plain Handler if that constructor is absent. The
 * companion init runs this once for the main looper and wraps the result with e; the value is
 * dropped and any exception is swallowed by runCatching.
 */
package handlers

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import handlers.e
import handlers.f

public abstract class MainThreadHandler {
    companion object {
        const val MAIN_THREAD_DISPATCHER_MODE: Int = 0

        @Volatile private var choreographer: Choreographer? = null

        init {
            // The dispatcher is built eagerly; failures are swallowed and the result is not kept.
            val mainDispatcher = runCatching {
                e(createMainHandler(Looper.getMainLooper()))
            }.getOrNull() as f?
        }

        @JvmStatic
        fun createMainHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                // The method is static, so the receiver passed to invoke is null.
                return method.invoke(null, looper) as Handler
            } else {
                return try {
                    val ctor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    // The trailing true asks for async messages, which bypass sync barriers.
                    ctor.newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        }
    }
}
