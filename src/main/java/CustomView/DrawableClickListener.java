package CustomView;

/**
 * Called when a compound drawable of an edit text is tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
