/*
 * An ImageView that sizes itself from its drawable's intrinsic aspect ratio and can also be capped
 * by a fraction of a chosen ancestor's size. The constructor reads the XML attributes once into
 * final fields. onMeasure subtracts padding from the incoming spec sizes and shrinks those bounds
 * if a ratio ancestor is set. It then picks a fitting mode from the two match flags and passes
 * exact specs to ImageView's own measure. With no drawable, or when a needed intrinsic dimension
 * is not positive, it uses the plain ImageView measurement.
 */
package com.mivorio.dev337735.app669124;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Set when bit 1 of matchRatio is on; with matchHeightRatio it selects one of the three
     * fitting modes in onMeasure.
     */
    private final boolean matchWidthRatio;
    private final boolean matchHeightRatio;
    private final int ratioParentId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // matchRatio is a bit flag: 1 matches the width ratio, 2 the height ratio, 3 both.
        this.matchWidthRatio = (attributes.getInt(R.styleable.AspectRatioImageView_matchRatio, 0) & 1) == 1;
        this.matchHeightRatio = (attributes.getInt(R.styleable.AspectRatioImageView_matchRatio, 0) & 2) == 2;
        // -1 means no ratio ancestor, and onMeasure then skips the ancestor cap.
        this.ratioParentId = attributes.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        // Both ratios default to 1.0, and the ancestor cap applies only when at least one of them
        // differs from 1.0.
        this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // The TypedArray is returned to its pool once every value has been copied into fields, so
        // it must not be read after this.
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Kept as doubles so the ratio arithmetic below keeps fractions until the final rounding.
        double availableWidth = MeasureSpec.getSize(widthSpec) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize(heightSpec) - verticalPadding;
        if (this.ratioParentId != -1 && (this.widthRatio != 1.0d || this.heightRatio != 1.0d)) {
            // Walk up to the configured ancestor and limit the available size by its scaled dimensions
            ViewParent parent = getParent();
            while (true) {
                View view = (View) parent;
                if (view == null) {
                    break;
                }
                if (view.getId() == this.ratioParentId) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout width is a fixed pixel size and is preferred;
                        // MATCH_PARENT and WRAP_CONTENT are negative, so the ancestor's last
                        // measured width is used instead. For example, a fixed width of 400,
                        // widthRatio 0.5 and 20 px padding give a maxWidth of 180.
                        double parentWidth = layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth();
                        double maxWidth = parentWidth * this.widthRatio - horizontalPadding;
                        double maxHeight;
                        if (layoutParams.height > 0) {
                            double parentHeight = layoutParams.height;
                            maxHeight = parentHeight * this.heightRatio - verticalPadding;
                        } else {
                            double parentHeight = view.getMeasuredHeight();
                            maxHeight = parentHeight * this.heightRatio - verticalPadding;
                        }
                        // A cap can only shrink the bounds. A non-positive cap, such as one from
                        // an ancestor not yet measured, is ignored.
                        if (maxWidth > 0.0d && availableWidth > maxWidth) {
                            availableWidth = maxWidth;
                        }
                        if (maxHeight > 0.0d && availableHeight > maxHeight) {
                            availableHeight = maxHeight;
                        }
                    }
                    // The walk ends at the first ancestor with the matching id, whether or not it
                    // had layout params.
                    break;
                }
                parent = view.getParent();
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            double intrinsicWidth;
            double intrinsicHeight;
            if (this.matchWidthRatio && this.matchHeightRatio) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth > 0.0d && intrinsicHeight > 0.0d) {
                    // With both flags set, the image fits inside the bounds and keeps its shape.
                    // For example, intrinsic 200x100 in 300x300 gives scales 1.5 and 3.0; the
                    // minimum, 1.5, yields 300x150 plus padding.
                    double scale = Math.min(Math.abs(availableWidth / intrinsicWidth), Math.abs(availableHeight / intrinsicHeight));
                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (intrinsicWidth * scale + 0.5d) + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (intrinsicHeight * scale + 0.5d) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (this.matchWidthRatio) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0.0d) {
                    intrinsicHeight = drawable.getIntrinsicHeight();
                    // Width mode keeps the incoming width spec and derives the height. For
                    // example, an available width of 300 and an intrinsic size of 200x100 give
                    // 300*100/200 = 150, plus vertical padding, as an exact height.
                    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) (availableWidth * intrinsicHeight / intrinsicWidth + 0.5d) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
            } else if (this.matchHeightRatio) {
                intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0.0d) {
                    intrinsicWidth = drawable.getIntrinsicWidth();
                    // Height mode mirrors width mode: the incoming height spec is kept and the
                    // width is derived from the available height.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (availableHeight * intrinsicWidth / intrinsicHeight + 0.5d) + horizontalPadding, MeasureSpec.EXACTLY), heightSpec);
                    return;
                }
            }
            // Reached when neither flag is set or the needed intrinsic dimension is not positive,
            // for example a color drawable that reports -1.
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
