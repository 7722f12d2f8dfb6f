/*
 * Stand-in for Hauler's HaulerView (app.futured.hauler): a container whose content the user drags
 * up or down; let go past a third of the view's height, it tells its listener the content was
 * dragged away, else the content slides back. Written from the calls the app makes.
 */
package app.futured.hauler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

enum class DragDirection { UP, DOWN }

fun interface OnDragDismissedListener {
    fun onDismissed(dragDirection: DragDirection)
}

class HaulerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: OnDragDismissedListener? = null
    private var downY = 0f

    fun setOnDragDismissedListener(listener: OnDragDismissedListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            // A vertical move of more than a tenth of the height is a drag, not a tap on a child.
            MotionEvent.ACTION_MOVE -> return abs(event.rawY - downY) > height / 10f
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dragged = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.rawY
            MotionEvent.ACTION_MOVE -> translationY = dragged
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (abs(dragged) > height / 3f) {
                    listener?.onDismissed(if (dragged < 0) DragDirection.UP else DragDirection.DOWN)
                } else {
                    animate().translationY(0f).start()
                }
            }
        }
        return true
    }
}
