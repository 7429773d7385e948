/*
 * Shows a short toast through the application context.
 */
package common.util.toast

import android.widget.Toast
import com.app.base.App

object ToastUtils {

    fun showShort(text: CharSequence?) {
        Toast.makeText(App.context, text, Toast.LENGTH_SHORT).show()
    }
}
