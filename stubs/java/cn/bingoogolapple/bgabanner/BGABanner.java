// Stand-in for cn.bingoogolapple.bgabanner.BGABanner (not served): a guide pager over local
// images. The enter view (found in the activity) shows on the last page only, and a click on it
// calls the GuideDelegate.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class BGABanner extends FrameLayout {

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager mViewPager;
    private int[] mImages = new int[0];
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;
    private View mEnterView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterView();
            }
        });
    }

    /**
     * This stub ignores the BGALocalImageSize argument and sets each image resource as it is,
     * whereas the library decodes local images within those size limits.
     */
    public void setData(BGALocalImageSize size, ImageView.ScaleType scaleType, int... drawableResIds) {
        mImages = drawableResIds;
        mScaleType = scaleType;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(mScaleType);
                image.setImageResource(mImages[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        updateEnterView();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public int getItemCount() {
        return mImages.length;
    }

    /**
     * This stub ignores skipViewResId, so no skip view is found, hidden or wired to the delegate,
     * unlike the library, which does all three.
     */
    public void setEnterSkipViewIdAndDelegate(int enterViewResId, int skipViewResId, GuideDelegate delegate) {
        if (getContext() instanceof Activity) {
            mEnterView = ((Activity) getContext()).findViewById(enterViewResId);
        }
        if (mEnterView != null) {
            mEnterView.setOnClickListener(v -> delegate.onClickEnterOrSkip());
        }
        updateEnterView();
    }

    private void updateEnterView() {
        if (mEnterView != null) {
            mEnterView.setVisibility(getCurrentItem() == getItemCount() - 1 ? VISIBLE : GONE);
        }
    }
}
