/*
 * A Drawable that fills a rounded square, centred in its bounds, with one colour. The path is
 * rebuilt only in onBoundsChange, so draw just fills the stored path and shows nothing until
 * bounds are set. createRoundEdgeSquare builds the shape in the reused tempPath, and
 * computeRoundEdgeSquare copies that into roundEdgeSquare. Alpha and colour filter go straight to
 * the shared Paint.
 */
package jp.aldevik.jsb3.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundEdgeSquareDrawable extends Drawable {
    public static final int SIDES = 6;

    private Path roundEdgeSquare = new Path();
    private Path tempPath = new Path();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundEdgeSquareDrawable(int color) {
        paint.setColor(color);
        roundEdgeSquare.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(roundEdgeSquare, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent because anti-aliased edges and corners leave partly covered pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        computeRoundEdgeSquare(bounds);
        // Requests a redraw so the new path is shown.
        invalidateSelf();
    }

    public void computeRoundEdgeSquare(Rect bounds) {
        int w = bounds.width();
        int h = bounds.height();
        // The full shorter side is passed here and halved later. For bounds (0,0,200,120), radius
        // 120 becomes 60 and the centre is (100,60), giving the rectangle (40,0,160,120).
        int radius = Math.min(w, h);
        int centerX = bounds.left + w / 2;
        int centerY = bounds.top + h / 2;
        roundEdgeSquare.reset();
        // addPath copies the contours of the shared tempPath, so resetting it on the next
        // call leaves this one intact.
        roundEdgeSquare.addPath(createRoundEdgeSquare(radius, centerX, centerY));
    }

    private Path createRoundEdgeSquare(int radius, int centerX, int centerY) {
        radius /= 2;
        // The square's side is twice the halved radius, which equals the shorter side of the
        // bounds.
        RectF r = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        final Path path = tempPath;
        path.reset();
        path.moveTo(centerX, centerY);
        // A square as wide as the shorter side of the bounds, centred in them, with corner radii
        // 100.
        path.addRoundRect(r,100,100, Path.Direction.CW);

        path.close();

        return path;
    }
}
