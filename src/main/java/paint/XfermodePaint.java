/*
 * Creates a Paint whose transfer mode is set at construction to a PorterDuff mode, with optional
 * flags passed to the base constructor.
 */
package paint;

import com.alvaza.graphics.Paint;
import com.alvaza.graphics.PorterDuff;
import com.alvaza.graphics.PorterDuffXfermode;

/**
 * Paint that can be created with a PorterDuff transfer mode.
 */
public class XfermodePaint extends Paint {
    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }
}
