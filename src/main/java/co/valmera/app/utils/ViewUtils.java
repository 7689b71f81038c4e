/*
 * Static view helpers: dp and px conversion, loading remote and local images with Glide or
 * Universal Image Loader, building round initials drawables, applying hex colours with a fallback,
 * recursively enabling views, detecting ellipsized text and reading a deep-link JSON object.
 * Nothing is shared between calls except the libraries' own singletons; the Universal Image Loader
 * methods rely on ImageLoader.getInstance() having been configured before they run. The colour
 * helpers parse the main hex string first and, on any exception, apply the default one, whose own
 * parse failure is not caught. Most image loaders catch exceptions and only log them, so a bad
 * call leaves the view showing whatever it had.
 */
package co.valmera.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.aryains.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final class with a private constructor, used only through its static methods.
 */
public final class ViewUtils {

    private ViewUtils() {
        // do nothing
    }

    /**
     * Uses the system display metrics rather than a Context, dividing by densityDpi / 160; for
     * example at 480 dpi the factor is 3, so 90 px gives 30 dp.
     */
    public static float pxToDp(float px) {
        return (px / ((float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * density is the same factor as densityDpi / 160, and the product is rounded to the nearest
     * pixel, e.g. 10.5 dp at density 2.0 gives 21.
     */
    public static int dpToPxRounded(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Unlike the other conversions, this reads the given context's metrics and returns an
     * unrounded float, e.g. 16 dp at 320 dpi gives 32.0.
     */
    public static float dpToPx(float dp, Context mContext) {
        Resources r = mContext.getResources();
        float px = dp * ((float) r.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Loads with the grey user icon both while loading and on failure; the fullName argument does
     * not affect the request.
     */
    public static void loadCircularImage(CircularImageView imageView, String url, String fullName) {

        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user_grey)
                        .error(R.drawable.ic_user_grey))
                .into(imageView);
    }

    /**
     * Same request as loadCircularImage, without the name argument.
     */
    public static void loadCircularImageDefault(CircularImageView imageView, String url) {

        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_user_grey)
                        .error(R.drawable.ic_user_grey))
                .into(imageView);

    }

    /**
     * The initials drawable is set right away so something shows before Glide starts; it is also
     * reused as Glide's placeholder, and the logo is used only when the drawable could not be
     * built.
     */
    public static void loadAvatar(ImageView imageView, String url, String fullName) {
        try {
            com.amulyakhare.textdrawable.TextDrawable placeholder = createInitialsDrawable(fullName);

            if (placeholder != null)
                imageView.setImageDrawable(placeholder);
            else {
                imageView.setImageResource(R.drawable.ic_logo);
            }
            // The rounding radius is read from getWidth() now, so a view that has not been laid
            // out yet is cropped to a circle instead.
            final RequestOptions baseOptions = new RequestOptions()
                    .placeholder(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate();
            // For example a width of 120 gives RoundedCorners(60) after a center crop, while a
            // width of 0 or 1 gives 0 after integer division and selects CircleCrop.
            final RequestOptions options = imageView.getWidth() / 2 > 0
                    ? baseOptions.transform(new CenterCrop(), new RoundedCorners(imageView.getWidth() / 2))
                    : baseOptions.transform(new CircleCrop());

            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);

        } catch (Exception e) {
            // Any failure, for example in Glide.with on an unusable context, is only printed, and
            // the view keeps the drawable set above.
            e.printStackTrace();
        }
    }


    /**
     * Failures are sent to Logcat and the Crashlytics log rather than thrown, so callers never see
     * an exception from this method.
     */
    public static void loadCircularImageWithDrawable(CircularImageView imageView, String url, Drawable loadDrawable) {

        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(loadDrawable)
                            .error(loadDrawable))
                    .into(imageView);
        } catch (Exception e) {
            Log.e("VIEW_UTILS", e.getMessage());
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }
    }

    /**
     * The given drawable is shown while loading and also on failure.
     */
    public static void loadImageWithDrawable(ImageView imageView, String url, Drawable loadDrawable) {


        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(loadDrawable)
                        .error(loadDrawable))
                .into(imageView);

    }

    /** Same as {@link #loadImageWithDrawable}. */
    public static void loadImage(ImageView imageView, String url, Drawable loadDrawable) {
        loadImageWithDrawable(imageView, url, loadDrawable);
    }

    /** Same as {@link #setTextColorOrDefault}. */
    public static void setTextColor(TextView tv, String mainHex, String defaultHex) {
        setTextColorOrDefault(tv, mainHex, defaultHex);
    }

    /**
     * SimpleTarget is not bound to the layout's size, so the drawable is set as the background as
     * loaded; a failed load paints the background with the white colour resource instead.
     */
    public static void loadBackground(RelativeLayout relativeLayout, String url) {
        Glide.with(relativeLayout.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                relativeLayout.setBackground(resource);

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                relativeLayout.setBackgroundColor(ContextCompat.getColor(relativeLayout.getContext(), R.color.white));
            }
        });
    }

    /**
     * Shows the grey user icon while loading and on error; the placeHolder argument does not
     * affect the request.
     */
    public static void loadPlaceholderImage(ImageView imageView, String url, com.amulyakhare.textdrawable.TextDrawable placeHolder) {

        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_user_grey)
                            .error(R.drawable.ic_user_grey))
                    .into(imageView);
        } catch (Exception e) {
            Log.e("VIEW_UTILS", e.getMessage());
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }

    }


    /**
     * Uses Universal Image Loader with memory and disk caching; when defaultRes is given it is
     * shown both while loading and after a failure.
     */
    public static void loadImageWithResource(ImageView imageView, String url, Integer defaultRes) {

        try {

            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            if (defaultRes != null) {
                builder.showImageOnLoading(ContextCompat.getDrawable(imageView.getContext(), defaultRes));
                builder.showImageOnFail(ContextCompat.getDrawable(imageView.getContext(), defaultRes));
            }
            // The builder is finished twice: the result of the first build() call is discarded, and
            // only this second result is used.
            final DisplayImageOptions options = builder.build();

            if (TextUtils.isEmpty(url)) {
                // An empty or null URL skips the loader and shows the default resource directly,
                // or the logo when none was given.
                imageView.setImageDrawable(defaultRes == null ? ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_logo) : ContextCompat.getDrawable(imageView.getContext(), defaultRes));
            } else {

                ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }

                    // The retry call passes no listener, so a second failure does not call back
                    // here and the retries stop after one.
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason b) {
                        // retry the same image once
                        ImageLoader.getInstance().displayImage(url, imageView, options);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Hides the view for an empty URL or any exception, and makes it visible again before loading
     * so a recycled, hidden view shows the new image.
     */
    public static void loadImageOrHide(ImageView imageView, String url ) {

        try {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            final DisplayImageOptions options = builder.build();
            if (TextUtils.isEmpty(url))
                imageView.setVisibility(View.GONE);
            else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(url, imageView, options);
            }
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }


    /**
     * The default drawable, or the logo when it is null, is set first; an empty URL leaves it in
     * place and skips Glide.
     */
    public static void loadImageOrDefault(ImageView ivUser, String url, Drawable defaultImage) {

        try {

            if(defaultImage!=null)
            ivUser.setImageDrawable(defaultImage);
            else
                ivUser.setImageResource(R.drawable.ic_logo);

            if (!TextUtils.isEmpty(url))
                Glide.with(ivUser.getContext())
                        .asDrawable()
                        .load(url)
                        .into(ivUser);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Builds a drawable showing up to two initials, colored from the name.
    public static com.amulyakhare.textdrawable.TextDrawable createInitialsDrawable(String username) {
        // Null or an empty string becomes "X" before trimming.
        try {
            username = (username == null || username.equals("")) ? "X" : username;
            username = username.trim();
            String firstTwoInitials = "";
            // Needed for whitespace-only names: "   " passes the check above, trims to "", and is
            // replaced by "X" here.
            username = TextUtils.isEmpty(username) ? "X" : username; //In case the first name and last name are empty strings
            // Splitting on runs of whitespace keeps double spaces from making empty parts, e.g.
            // "ada  lovelace" gives ["ada", "lovelace"] and the initials "AL"; only the first two
            // parts are used, so "a b c" gives "AB".
            String[] parts = username.split("\\s+");

            for (int i = 0; i < parts.length && i < 2; i++) {
                String eachPart = parts[i];
                firstTwoInitials += eachPart.substring(0, 1).toUpperCase(); //Use uppercase
            }

            // The colour is derived from the trimmed name, so the same name always gets the same
            // colour.
            int color = com.amulyakhare.textdrawable.util.ColorGenerator.MATERIAL.getColor(username);
            return com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(firstTwoInitials, color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; callers such as loadAvatar check for null.
        return null;
    }


    public static com.amulyakhare.textdrawable.TextDrawable createInitialsDrawableWithColor(String name, String color) {

        try {
            String firstTwoInitials = "";
            // Null or empty becomes "X P", giving the initials "XP"; a whitespace-only name trims
            // to "", whose single empty part makes substring throw, and the method returns null.
            name = (name == null || name.equals("")) ? "X P" : name;
            name = name.trim();
            String[] parts = name.split("\\s+");

            for (int i = 0; i < parts.length && i < 2; i++) {
                String eachPart = parts[i];
                firstTwoInitials += eachPart.substring(0, 1).toUpperCase(); //Use uppercase
            }


            // Color.parseColor throws on an unparseable colour string, which is caught and turns
            // the result into null.
            return com.amulyakhare.textdrawable.TextDrawable.builder().buildRound(firstTwoInitials, Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    public static void loadLocalImage(ImageView imageView, String path) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        final DisplayImageOptions options = builder
                .showImageOnLoading(R.drawable.ic_logo)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options);

    }

    /**
     * Same as loadLocalImage without the loading image, and exceptions are caught and printed.
     */
    public static void loadLocalCircularImage(CircularImageView imageView, String path) {
        try {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            final DisplayImageOptions options = builder
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first over all descendants; the group passed in is not itself enabled or disabled.
     */
    public static void setEnabledRecursive(ViewGroup mainView, boolean isEnabled) {
        int childCount = mainView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mainView.getChildAt(i);
            childAt.setEnabled(isEnabled);
            if (childAt instanceof ViewGroup) {
                setEnabledRecursive((ViewGroup) childAt, isEnabled);
            }
        }
    }

    /**
     * Only the last line's ellipsis count is checked; before the first layout pass getLayout() is
     * null and the result is false.
     */
    public static boolean isEllipsized(TextView textView) {

        boolean ellipsized = false;
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    ellipsized = true;
                }
            }
        }
        return ellipsized;
    }


    /**
     * A null or malformed mainHex makes Color.parseColor throw, e.g. "red1" or "#12345", so
     * defaultHex is used; an invalid defaultHex throws out of this method.
     */
    public static void setTextColorOrDefault(TextView tv, String mainHex, String defaultHex) {
        try {
            tv.setTextColor(Color.parseColor(mainHex));
        } catch (Exception e) {
            tv.setTextColor(Color.parseColor(defaultHex));
        }
    }

    /**
     * mutate() gives this drawable its own state so the tint does not change other drawables
     * loaded from the same resource; the tinted drawable then becomes the view's background.
     */
    public static void setDrawableTint(Drawable drawable, View view, String mainHex, String defaultHex) {
        try {

            drawable.mutate().setColorFilter(Color.parseColor(mainHex), PorterDuff.Mode.SRC_IN);
            view.setBackground(drawable);
        } catch (Exception e) {
            Log.d(" check default color", "setDrawableColorFilter: " + defaultHex);
            drawable.mutate().setColorFilter(Color.parseColor(defaultHex), PorterDuff.Mode.SRC_IN);
            view.setBackground(drawable);
        }
    }

    /**
     * Same fallback rule as setTextColorOrDefault, applied to the background colour.
     */
    public static void setBackgroundColorOrDefault(View view, String mainHex, String defaultHex) {
        try {
            view.setBackgroundColor(Color.parseColor(mainHex));
        } catch (Exception e) {
            view.setBackgroundColor(Color.parseColor(defaultHex));
        }
    }

    /**
     * ImageView.setColorFilter(int) tints with SRC_ATOP; the default is used when mainHex does not
     * parse.
     */
    public static void setImageTintOrDefault(ImageView view, String mainHex, String defaultHex) {
        try {
            view.setColorFilter(Color.parseColor(mainHex));
        } catch (Exception e) {
            view.setColorFilter(Color.parseColor(defaultHex));
        }
    }

    public static void setDrawableColor(Drawable drawable, int color){
        // A null drawable is ignored instead of throwing.
        if(drawable == null){
            return;
        }
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * getString throws on the first missing key, so fields read before it stay set and later ones
     * keep their defaults; e.g. without "paramTwo", screen and paramOne are set but paramTwo and
     * paramThree are not. A model is always returned, never null.
     */
    public static DeeplinkModel parseDeeplink(JSONObject deeplinkData) {
        DeeplinkModel data = new DeeplinkModel();
        try {
            data.setScreen(deeplinkData.getString("screen"));
            data.setParamOne(deeplinkData.getString("paramOne"));
            data.setParamTwo(deeplinkData.getString("paramTwo"));
            data.setParamThree(deeplinkData.getString("paramThree"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
