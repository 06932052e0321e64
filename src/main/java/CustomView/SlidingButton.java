/*
 * A two-state slide switch: a sliding part moves right or left over a background that turns green
 * or gray, and a listener is told 1 or 2. Taps on the background, the sliding part, btn1 or btn2
 * all end in the background's click handler, which reads AddOrder_Fragment3.flagSwitch to choose
 * the direction. The shown code never writes flagSwitch, so the caller must keep it in step. A
 * slide to the right also stores the sliding views' start X and width in AddOrder_Fragment3, and
 * setSelectionChanged2 replays that slide from the stored numbers.
 */
package CustomView;

import add_order.AddOrder_Fragment3;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

public class SlidingButton extends FrameLayout {
    private TextView btn1, btn2, slidingPart;
    private RelativeLayout relativeLayoutSlidingPart, relativeLayoutBackground;
    private OnSelectedButtonChangedListener listener;

    public SlidingButton(@NonNull Context context) {
        this(context, null);
    }

    public SlidingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated without a root and then added. The findViewById calls below, some
        // made on this FrameLayout and some on the inflated view, therefore all search the added
        // tree.
        View view = inflate(getContext(), R.layout.sliding_button, null);
        addView(view);

        btn1 = (TextView) view.findViewById(R.id.btn1);
        btn2 = (TextView) view.findViewById(R.id.btn2);
        slidingPart = (TextView) findViewById(R.id.sliding_part);
        relativeLayoutSlidingPart = (RelativeLayout) findViewById(R.id.relativeLayoutSliding_part);
        relativeLayoutBackground = (RelativeLayout) findViewById(R.id.relativeLayoutBackground);

        relativeLayoutBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // flagSwitch 1 slides right and 2 slides left; any other value leaves the switch
                // as it is.
                if (AddOrder_Fragment3.flagSwitch == 1) {

                    // The container ends at its own width minus 10; for example, a width of 200
                    // moves it to X 190.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", relativeLayoutSlidingPart.getX(),
                            (relativeLayoutSlidingPart.getWidth() - 10));
                    // X and width are saved before the animation starts, so they hold the
                    // left-hand position that setSelectionChanged2 later animates from.
                    AddOrder_Fragment3.relativeLayoutSlidingPart_GetX = relativeLayoutSlidingPart.getX();
                    AddOrder_Fragment3.relativeLayoutSlidingPart_GetWidth = relativeLayoutSlidingPart.getWidth();

                    animator1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }


                        @Override
                        public void onAnimationEnd(Animator animator) {
                            relativeLayoutBackground.setBackgroundResource(R.drawable.switch_green);
                            if (listener != null)
                                listener.onSelectedChanged(1);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator1.start();

                    // The inner text slides to its own width with no finish listener, running
                    // alongside animator1.
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(slidingPart, "X", slidingPart.getX(),
                            slidingPart.getWidth());
                    AddOrder_Fragment3.slidingPart_GetX = slidingPart.getX();
                    AddOrder_Fragment3.slidingPart_GetWidth = slidingPart.getWidth();
                    animator2.start();
                } else if (AddOrder_Fragment3.flagSwitch == 2) {
                    // The left slide puts the container at X 10 and, below, the text at X 0; the
                    // listener hears 2 only when the container's animation ends.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", relativeLayoutSlidingPart.getX(), 10);
                    animator1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }


                        @Override
                        public void onAnimationEnd(Animator animator) {
                            relativeLayoutBackground.setBackgroundResource(R.drawable.switch_gray);
                            if (listener != null)
                                listener.onSelectedChanged(2);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator1.start();

                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(slidingPart, "X", slidingPart.getX(), 0);
                    animator2.start();
                }
            }
        });

        relativeLayoutSlidingPart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // btn1, btn2 and the sliding part forward to the background handler through
                // callOnClick, so one place decides the direction.
                relativeLayoutBackground.callOnClick();
            }
        });
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutBackground.callOnClick();
            }
        });

        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayoutBackground.callOnClick();
            }
        });

    }

    public void setOnSelectionChangedListener(OnSelectedButtonChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the listener; with a null listener nothing else happens.
     */
    public void setSelectionChanged(OnSelectedButtonChangedListener listener, int selection) {
        this.listener = listener;
        if (listener != null) {
            if (selection == 2) {
                // Selection 2 only simulates a tap, so the direction comes from flagSwitch, not
                // from the selection argument. The listener is told when that animation ends.
                btn1.callOnClick();
            } else if (selection == 1) {

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", relativeLayoutSlidingPart.getX(), 10);
                // For selection 1 the listener is told at once, before the slide to the left
                // starts, and the background turns gray right away.
                listener.onSelectedChanged(selection);
                animator1.start();

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(slidingPart, "X", slidingPart.getX(), 0);
                animator2.start();
                relativeLayoutBackground.setBackgroundResource(R.drawable.switch_gray);
            }
        }
    }

    public void setSelectionChanged2(int selection) {

        // No listener is notified here; only the position and the background change.
        if (selection == 2) {

            // A stored X of exactly 0 counts as no recorded slide. A value saved by an earlier tap
            // replays that slide; for example, X 10 and width 200 animate the container from 10 to
            // 190.
            if (AddOrder_Fragment3.relativeLayoutSlidingPart_GetX != 0) {


                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", AddOrder_Fragment3.relativeLayoutSlidingPart_GetX,
                        AddOrder_Fragment3.relativeLayoutSlidingPart_GetWidth - 10);
                animator1.start();
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(slidingPart, "X", AddOrder_Fragment3.slidingPart_GetX,
                        AddOrder_Fragment3.slidingPart_GetWidth);
                animator2.start();
            } else {
                // Without recorded numbers only the container moves, to X 100; the inner text
                // stays where it is.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", relativeLayoutSlidingPart.getX(), 100);
                animator1.start();

            }

            relativeLayoutBackground.setBackgroundResource(R.drawable.switch_green);

        } else if (selection == 1) {
            // Selection 1 repeats a tap's left slide and gray background, without the listener;
            // any other value does nothing.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(relativeLayoutSlidingPart, "X", relativeLayoutSlidingPart.getX(), 10);
            animator1.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(slidingPart, "X", slidingPart.getX(), 0);
            animator2.start();


            relativeLayoutBackground.setBackgroundResource(R.drawable.switch_gray);

        }


    }

    /**
     * Receives the selection number; the shown code passes only 1 or 2.
     */
    public interface OnSelectedButtonChangedListener {
        void onSelectedChanged(int selection);
    }
}
