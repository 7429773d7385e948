// Stand-in for what the Kotlin android-extensions compiler plugin would generate for
// activity_choose_picture (that plugin can't run with this build): one Activity property a view
// that ImageChooseActivity uses, looked up by findViewById.
package kotlinx.android.synthetic.main.activity_choose_picture

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yl.bus.yizha.R

val Activity.choose_picture_recycler_list: RecyclerView get() = findViewById(R.id.choose_picture_recycler_list)

val Activity.choose_picture_recycler_checked: RecyclerView get() = findViewById(R.id.choose_picture_recycler_checked)

val Activity.choose_picture_close: TextView get() = findViewById(R.id.choose_picture_close)

val Activity.choose_picture_complete: TextView get() = findViewById(R.id.choose_picture_complete)

val Activity.choose_picture_selected_quantity: TextView get() = findViewById(R.id.choose_picture_selected_quantity)
