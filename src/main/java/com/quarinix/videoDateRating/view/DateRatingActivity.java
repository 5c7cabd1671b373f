package com.quarinix.videoDateRating.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.extensions.ViewExtensions;
import app.rating.VideoDateRatingViewModel;
import app.ui.font.TypefaceSpan;
import app.util.JsonMapper;
import lib.app.image.ProfileImageTransformation;

import butterknife.ButterKnife;

import com.quarinix.R;
import com.quarinix.activity.FullScreenImageActivity;
import com.quarinix.base.BaseActivity;
import com.quarinix.videoDateRating.model.RatingProfile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * User is prompted to say yes/no to "like" the person they have just met;
 * they cannot abort this screen.
 */
public final class DateRatingActivity extends BaseActivity<VideoDateRatingViewModel> {

    /** lets the profile observer reach bindProfile */
    public static final void access$bindProfile(DateRatingActivity activity, RatingProfile profile) {
        // Static bridge so the anonymous profile observer can call bindProfile.
        activity.bindProfile(profile);
    }

    /** Like the profile we had just seen */
    public final void onClickLike()
    {
        // With no view model, the click is ignored.
        VideoDateRatingViewModel mv = getViewModel();
        if (mv != null)
        {
            mv.likeUser();
        }
    }

    /** Pass the profile we had just seen */
    public final void onClickPass()
    {
        VideoDateRatingViewModel mv = getViewModel();
        if (mv != null)
        {
            mv.dislikeUser();
        }
    }

    /** Block the profile we had just seen */
    public final void onClickBlock()
    {
        VideoDateRatingViewModel mv = getViewModel();
        if (mv != null)
        {
            mv.blockUser();
        }
    }

    /**
     * Binds the views and hands the intent's profile, event id and user id to the view model.
     * @param savedInstanceState saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_rating);
        ButterKnife.bind(this);
        VideoDateRatingViewModel cVM = getViewModel();

        if (cVM != null) {
            // The profile is parsed from the "profile_data" extra and set before loadRatingProfile
            // runs below.
            cVM.setRatingProfile(JsonMapper.INSTANCE.fromIntent(this.getIntent(), "profile_data", RatingProfile.class) );
        }
        cVM = getViewModel();
        if (cVM != null) {
            // getStringExtra returns null when the extra is missing, so the event id may be null.
            cVM.setEventId(getIntent().getStringExtra("event_id"));
        }
        cVM = getViewModel();
        if (cVM != null) {
            // Loads the profile for the "user_id" extra, which may also be null.
            cVM.loadRatingProfile( getIntent().getStringExtra("user_id"));
        }
    }

    /**
     * Observes the profile, the loading state and the end of the rating.
     */
    @Override
    public void observeViewModel() {
        LiveData liveData;

        // The base observers are registered first, then this screen's own.
        super.observeViewModel();
        VideoDateRatingViewModel cVM = getViewModel();

        if (cVM != null)
        {
            liveData = cVM.getProfileData();
            if (liveData != null) {
                // Tied to this activity's lifecycle, so updates stop after it is destroyed.
                // bindProfile dereferences the value, so a null profile would throw here.
                liveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        RatingProfile qKey = (RatingProfile) obj;
                        DateRatingActivity.access$bindProfile(DateRatingActivity.this, qKey);
                    }
                });
            }
        }

        cVM = (VideoDateRatingViewModel) getViewModel();

        if (cVM != null)
        {
            liveData = cVM.getLoading();
            if (liveData != null) {
                liveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        Boolean et = (Boolean) obj;
                        ProgressBar pBar = (ProgressBar) DateRatingActivity.this.findCachedView(R.id.progressBar);
                        Intrinsics.checkExpressionValueIsNotNull(pBar, "progressBar");
                        // The progress bar follows the loading flag on every change.
                        ViewExtensions.setVisible(pBar, et);
                    }
                });
            }
        }

        cVM = getViewModel();

        if (cVM != null) {

            liveData = cVM.getRatingCompleted();
            if (liveData != null) {
                liveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object obj) {
                        Boolean ni = (Boolean) obj;
                        // -1 is RESULT_OK. Any emitted value, true or false, ends the screen; this
                        // is the only way out, since back is disabled.
                        DateRatingActivity.this.setResult(-1);
                        DateRatingActivity.this.finish();
                    }
                });
            }
        }
    }

    /** "Full-screen" the person who you just met */
    public final void onClickProfileImage()
    {
        VideoDateRatingViewModel mv = getViewModel();
        if (mv != null)
        {
            // Nothing opens unless a profile with an image URL is already held.
            RatingProfile cProfile = mv.getRatingProfile();

            if (cProfile != null)
            {
                String imgSrc = cProfile.getImageUrl();
                if (imgSrc != null)
                {
                    ImageView uImg = (ImageView) findCachedView(R.id.userImg);
                    Intrinsics.checkExpressionValueIsNotNull(uImg, "userImg");
                    FullScreenImageActivity.companion.launch(uImg, this, imgSrc, false);
                }
            }
        }
    }

    /**
     * Shows the profile's image, name and age, and asks whether the user liked them.
     * @param profile  profile to show
     */
    public final void bindProfile(RatingProfile profile) {
        int cSize;
        Picasso piccassoBuilder;
        RequestCreator cRequestCreator;

         String imgUrl = profile.getImageUrl();
         if (imgUrl != null) {
             piccassoBuilder = Picasso.get();
             cRequestCreator = piccassoBuilder.load(imgUrl);
             // Square resize to profileImgSize, which the view binding sets; e.g. 200 gives a
             // 200x200 px request.
             cSize = this.profileImgSize;
             cRequestCreator.resize(cSize, cSize);
             ProfileImageTransformation transformer = new ProfileImageTransformation();
             cRequestCreator.transform(transformer);
             ImageView uTarget = (ImageView) this.findCachedView(R.id.userImg);
             // Picasso loads asynchronously; the null callback means load failures are not
             // reported.
             cRequestCreator.into(uTarget, null);
         }
        // Decoration runs whether or not an image URL was present.
        ImageView uImg = (ImageView) this.findCachedView(R.id.userImg);
         Intrinsics.checkExpressionValueIsNotNull(uImg, "userImg");
         ViewExtensions.setRoundedBackground(uImg, -1, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 62);
         // profile.getFirstName() ?: ""
         String fname = "";
         // A missing first name becomes "", so the name view and the question always get a string.
         String nofirstname = profile.getFirstName();
         if (nofirstname == null)
         {
             nofirstname = fname;
         }
         TextView uNam = (TextView) this.findCachedView(R.id.name);
         Intrinsics.checkExpressionValueIsNotNull(uNam, "name");
         uNam.setText(nofirstname);

         Integer age;
         age = profile.getAge();
         StringBuilder cAge = new StringBuilder();
         // E.g. age 29 gives "29 " followed by the years_old string.
         cAge.append(age);
         cAge.append(" ");
         cAge.append(this.getString(R.string.years_old));

         TextView uAge = (TextView) this.findCachedView(R.id.age);
         Intrinsics.checkExpressionValueIsNotNull(uAge, "age");
         uAge.setText(cAge.toString());
        int colorFilter = ContextCompat.getColor(this, R.color.taupe_grey);
        Typeface typeFace = ResourcesCompat.getFont(this, R.font.open_sans_bold);

        StringBuilder cStr = new StringBuilder();

        cStr.append("Did you like ");
        cStr.append(nofirstname);
        cStr.append("?");

        CharSequence cCS = cStr.toString();

        // The question is tinted with taupe_grey through colorLast, using the name as the text to
        // match.
        CharSequence cQues = ViewExtensions.colorLast(cCS, colorFilter, nofirstname);

        // set the name in the bold font
        if (typeFace != null) {
            // Runs only when the font loaded; otherwise the question keeps just the colour.
            // lastIndexOf finds the last match, e.g. "Did you like Anna?" gives start 13 and end 17.
            int start = StringsKt.lastIndexOf(cQues, nofirstname, cQues.length() - 1, false);
            if (start >= 0) {
                int length = nofirstname.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(cQues);
                // Exclusive at both edges, so text inserted there does not pick up the bold.
                builder.setSpan(new TypefaceSpan(typeFace), start, length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cQues = builder;
            }
        }
        TextView uQue = (TextView) this.findCachedView(R.id.question);
        Intrinsics.checkExpressionValueIsNotNull(uQue, "question");
        uQue.setText(cQues);
    }

    /**
     * Create a new viewmodel instance, of the proper flavor
     * @return viewModel of proper flavor (e.g. for view) not null
     */
    @Override
    public VideoDateRatingViewModel createViewModel() {

        ViewModel viewModel = new ViewModelProvider(this).get(VideoDateRatingViewModel.class);

        // Throws if the provider gave null; the message is the source expression.
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this).\u2026ingViewModel::class.java)");
        return (VideoDateRatingViewModel) viewModel;
    }

    /** back button is disabled on this screen */
    @Override
    public void onBackPressed()
    {
    }

    /**
     * size of the profile image, set by the view binding
     */
    public int profileImgSize;

    /** cache for findCachedView */
    public HashMap viewCache;

    /** check cache for view, fall back on findViewById */
    public View findCachedView(int resId) {
        // Same lazy cache as elsewhere: never cleared, and a stored null is looked up again.
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
