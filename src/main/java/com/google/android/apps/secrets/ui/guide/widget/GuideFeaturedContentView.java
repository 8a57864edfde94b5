/*
 * Builds a guide card: a coloured header with icon, title and description, then one numbered,
 * clickable row per featured article with a divider after each. The constructor inflates the
 * layout, binds the child views and asks the hosting activity's component to inject the analytics
 * tracker. setTopGuide then fills the header and the rows from a FeaturedSection. The rtlLayout
 * flag is read only while text views are configured, so it must be set before setTopGuide to take
 * effect. Clicking the header or the see-all text opens the guide's tag screen, clicking a row
 * opens its article, and both log through tracker.
 */
package com.google.android.apps.secrets.ui.guide.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;

import java.util.List;

/**
 * Display the header of the guide along with a list of featured articles
 *
 */
public class GuideFeaturedContentView extends LinearLayout {
  @BindView(R.id.layout_objective_header)
  RelativeLayout mObjectiveHeaderLayout;
  @BindView(R.id.image_objective_icon)
  ImageView mObjectiveIcon;
  @BindView(R.id.text_objective_title)
  TextView mObjectiveName;
  @BindView(R.id.text_objective_description)
  TextView mObjectiveDescriptionText;

  @BindView(R.id.layout_featured_content)
  LinearLayout mFeaturedContentLayout;
  @BindView(R.id.text_see_all)
  TextView mSeeAllText;
  /**
   * Sizes are converted from dp to pixels once, when the class is loaded: a 40 dp badge, 12 dp and
   * 16 dp row padding, 16 dp title padding and a 1 dp divider.
   */
  private static final int iconSize = DisplayUtils.dpToPx(40);
  private static final int verticalPadding = DisplayUtils.dpToPx(12);
  private static final int horizontalPadding = DisplayUtils.dpToPx(16);
  private static final int textPadding = DisplayUtils.dpToPx(16);
  private static final int dividerHeight = DisplayUtils.dpToPx(1);

  /**
   * Set from outside by the members injector; the click handlers dereference it, so injection must
   * finish before the user can click.
   */
  AnalyticsHelper tracker;

  /**
   * Null until setTopGuide runs; addArticleRows reads its color and seeAllClicked checks it.
   */
  private FeaturedSection guide;
  private boolean rtlLayout = false;


  public GuideFeaturedContentView(Context context, boolean rtlLayout) {
    super(context);
    initViews();
    setIsRtlLayout(rtlLayout);
  }

  /**
   * The context cast assumes the view lives inside a BaseActivity; any other context fails with
   * ClassCastException. ButterKnife.bind must come after inflation so that the ids it looks up
   * exist.
   */
  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_guide_featured_content,
        this);
    ButterKnife.bind(this);
    ((BaseActivity) getContext()).getComponent().inject(this);
  }

  /**
   * Assigns guide before building rows because addArticleRows reads guide.color for every badge;
   * Color.parseColor throws IllegalArgumentException if that string is not a valid color.
   */
  public void setTopGuide(FeaturedSection guide) {
    this.guide = guide;
    setupHeader(guide);
    addArticleRows(guide.top);
  }

  /**
   * @param rtlLayout is layout direction rtl (right-to-left)
   */
  public void setIsRtlLayout(boolean rtlLayout) {
    this.rtlLayout = rtlLayout;
  }

  /**
   * Add a row for each article showing {@code number} - {@code articleName}. Clicking each row
   * opens the corresponding {@link Article} in {@link ArticleActivity}
   */
  public void addArticleRows(List<Article> articles) {
    // Clearing first makes repeated calls replace the rows instead of appending to them.
    mFeaturedContentLayout.removeAllViews();

    // The counter is incremented before use, so three articles give badges "1", "2" and "3" and
    // leave six children in the layout, a row and a divider for each. An empty list leaves the
    // layout empty.
    int number = 0;
    for (final Article article : articles) {
      number++;

      // Build the number-badge
      TextView numberTextView = createNumberBadge(String.valueOf(number),
          Color.parseColor(guide.color));

      // Build the title of the article
      TextView articleTextView = createTitleView(article.name);

      // Create the clickable row using RelativeLayout and add both the textViews created above
      RelativeLayout articleLayout = new RelativeLayout(getContext());
      articleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT));
      articleLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
          verticalPadding);
      articleLayout.setBackground(
          ContextCompat.getDrawable(getContext(), R.drawable.bg_white_ripple));

      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) articleLayout
          .getLayoutParams();
      // END_OF refers to the badge's generated id, so the title sits on the end side of the badge,
      // which follows the layout direction.
      layoutParams.addRule(RelativeLayout.END_OF, numberTextView.getId());

      articleTextView.setLayoutParams(layoutParams);

      articleLayout.addView(numberTextView);
      articleLayout.addView(articleTextView);

      // On click open the corresponding article
      articleLayout.setOnClickListener(new OnClickListener() {
        // article is captured separately for each iteration, so each row opens its own article.
        @Override public void onClick(View v) {
          tracker.logGuideFeaturedArticleOpened(article.name);
          getContext().startActivity(ArticleActivity.createIntent(getContext(), article));
        }
      });

      // Add the articleLayout and add a divider below
      mFeaturedContentLayout.addView(articleLayout);
      mFeaturedContentLayout.addView(createDividerView());
    }
  }

  private TextView createNumberBadge(String text, int iconColor) {
    // Creating circular badge with the given icon color
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    drawable.setIntrinsicHeight(iconSize);
    drawable.setIntrinsicWidth(iconSize);
    drawable.getPaint().setColor(iconColor);

    // Build the textView
    TextView textView = new TextView(getContext());
    // A unique id is required because the row's END_OF rule refers to this view by id.
    textView.setId(View.generateViewId());
    textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(iconSize, iconSize));
    textView.setBackground(drawable);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    textView.setGravity(Gravity.CENTER);
    textView.setTextColor(Color.WHITE);
    textView.setText(text);

    return textView;
  }

  private TextView createTitleView(String title) {
    TextView titleText = new TextView(getContext());
    titleText.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
    titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_transp_80));
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    titleText.setLineSpacing(0, 1.2f);
    titleText.setPadding(textPadding, 0, textPadding, 0);

    // Set text direction: right-to-left for an RTL layout, otherwise follow the locale
    if (getResources().getConfiguration().getLayoutDirection() != 4 && rtlLayout) {
      titleText.setTextDirection(TEXT_DIRECTION_RTL);
    } else {
      titleText.setTextDirection(TEXT_DIRECTION_LOCALE);
    }
    titleText.setText(title);

    return titleText;
  }

  /**
   * Builds the full-width, 1 dp grey line that follows each article row.
   */
  private View createDividerView() {
    View view = new View(getContext());
    view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT,
        dividerHeight));
    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider_grey));

    return view;
  }

  /**
   * Bound to both the header and the see-all text; it does nothing while guide is still null, so
   * clicks before setTopGuide are ignored.
   */
  @OnClick({ R.id.layout_objective_header, R.id.text_see_all }) public void seeAllClicked() {
    if (guide != null) {
      tracker.logGuideSeeAll(guide.getDisplayTitle());
      getContext().startActivity(GuideTagActivity.createIntent(getContext(), guide));
    }
  }

  /**
   * Receives the FeaturedSection as an Objective, colours the header with its color, loads its
   * icon asynchronously with Glide and shows its display title and description.
   */
  private void setupHeader(Objective objective) {
    mObjectiveHeaderLayout.setBackgroundColor(Color.parseColor(objective.color));
    Glide.with(getContext()).load(objective.icon).into(mObjectiveIcon);
    mObjectiveName.setText(objective.getDisplayTitle());
    mObjectiveDescriptionText.setText(objective.description);
    // Set text direction: right-to-left for an RTL layout, otherwise follow the locale
    if (getResources().getConfiguration().getLayoutDirection() != 4 && rtlLayout) {
      mObjectiveName.setTextDirection(TEXT_DIRECTION_RTL);
      mObjectiveDescriptionText.setTextDirection(TEXT_DIRECTION_RTL);
    } else {
      mObjectiveName.setTextDirection(TEXT_DIRECTION_LOCALE);
      mObjectiveDescriptionText.setTextDirection(TEXT_DIRECTION_LOCALE);
    }
  }

}
