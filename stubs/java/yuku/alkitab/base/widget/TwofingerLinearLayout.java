package yuku.alkitab.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Stand-in for the outside widget of this name, which no package registry serves: a LinearLayout
 * that recognises a two-finger pinch and reports it to its Listener. The scale is the span between
 * the two fingers divided by the span when the second finger went down. Other touches are left to
 * the children.
 */
public class TwofingerLinearLayout extends LinearLayout {

	public enum Mode { PINCH }

	public interface Listener {
		void onTwofingerStart();
		void onTwofingerScale(float scale);
		void onTwofingerDragX(float dx);
		void onTwofingerDragY(float dy);
		void onTwofingerEnd(Mode mode);
		void onOnefingerLeft();
		void onOnefingerRight();
	}

	private Listener listener;
	private boolean pinching;
	private float startSpan;

	public TwofingerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	/** Follows the pinch; true while one is under way. */
	private boolean track(MotionEvent ev) {
		if (listener == null) return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (ev.getPointerCount() == 2) {
					startSpan = span(ev);
					pinching = startSpan > 0;
					if (pinching) listener.onTwofingerStart();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (pinching && ev.getPointerCount() >= 2) listener.onTwofingerScale(span(ev) / startSpan);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pinching) {
					pinching = false;
					listener.onTwofingerEnd(Mode.PINCH);
				}
				break;
		}
		return pinching;
	}

	private static float span(MotionEvent ev) {
		return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
	}
}
