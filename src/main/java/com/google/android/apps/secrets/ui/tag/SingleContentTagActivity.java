/*
 * Shows one topic with a single content list below a toolbar that is tinted and titled from the
 * topic. Callers build the launch intent with startWithTag or startWithTagId, which carry the
 * topic id and a content type. onCreate takes the topic from saved state or the intent, or else
 * asks the injected presenter to load it by id; the presenter then reports back through showTag on
 * the TagView2 interface. The content type picks both the analytics tab name and the
 * TagContentFragment placed in the frame container. The presenter is attached in onCreate and
 * detached in onDestroy, and the shown topic is saved in onSaveInstanceState so a recreated
 * activity can reuse it.
 */
package com.google.android.apps.secrets.ui.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.ColorUtils;
import com.google.android.apps.secrets.helpers.ViewCenters;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;

import java.util.Locale;

/**
 * SingleContentTagActivity
 *
 * Variant of TagActivity that only displays a single page of tag content.
 */
public class SingleContentTagActivity extends BaseActivity implements TagView2 {

    /**
     * Each extra key is prefixed with this class's full name, so it cannot collide with keys that
     * other classes put in the same intent or bundle.
     */
    private static final String EXTRA_TAG_ID = SingleContentTagActivity.class.getName()
        + ".EXTRA_TAG_ID";
    private static final String EXTRA_TAG = SingleContentTagActivity.class.getName() + ".EXTRA_TAG";
    private static final String EXTRA_CONTENT_TYPE =
        SingleContentTagActivity.class.getName() + ".EXTRA_CONTENT_TYPE";
    /**
     * tagId is what the content fragment receives; tag stays null until showTag runs or saved
     * state restores it.
     */
    private String tagId;
    private Topic tag;

    @Inject AnalyticsHelper tracker;
    @Inject TagPresenter2<TagView2> presenter;

    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
    @BindView(R.id.image_header_avatar) @Nullable ImageView mHeaderImageView;
    @BindView(R.id.collapsing_layout) @Nullable CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_header) @Nullable View mLayoutHeader;
    @BindView(R.id.frame_content) FrameLayout mFragmentContainer;


    /**
     * Only the topic's id goes into the intent, never the Topic object, so onCreate finds no
     * EXTRA_TAG there and loads the topic by id through the presenter.
     */
    public static Intent startWithTag(Context context, Topic tag, int contentType) {
        return startWithTagId(context, tag.id, contentType);
    }

    public static Intent startWithTagId(Context context, String tagId, int contentType) {
        Intent intent = new Intent(context, SingleContentTagActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before ButterKnife binds views, and injection
        // must happen before the injected presenter is attached and later asked to load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_tag);
        ButterKnife.bind(this);
        getComponent().injectTo(this);
        presenter.attachView(this);

        tracker.logScreenView("Tag");

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        // A topic kept from an earlier instance is reused, so a recreated activity does not have
        // to wait for a reload.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getParcelable(EXTRA_TAG);
        }

        // When nothing was restored, for example on first launch or when the load had not finished
        // before saving, the intent is read instead; tagId is read from the intent only here.
        if (tag == null) {
            tag = getIntent().getParcelableExtra(EXTRA_TAG);
            tagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        }

        // A full topic takes priority and its id overwrites tagId; with only an id, the title and
        // colors arrive later when the presenter calls showTag.
        if (tag != null) {
            tagId = tag.id;
            showTag(tag);
        } else if (tagId != null) {
            presenter.loadTag(tagId);
        } else {
            throw new RuntimeException(SingleContentTagActivity.class.getSimpleName() +
                " requires a tag ID or tag");
        }

        // The type defaults to 0 (articles); a value outside 0 to 2 logs no tab, but
        // createFragment still falls back to the article list.
        int type = getIntent().getIntExtra(EXTRA_CONTENT_TYPE, 0);
        switch (type) {
            case 0:
                tracker.logGuideTabSelected("Articles");
                break;
            case 1:
                tracker.logGuideTabSelected("Externals");
                break;
            case 2:
                tracker.logGuideTabSelected("Videos");
                break;
        }

        // attach the fragment fitting the provided content type
        getSupportFragmentManager()
            .beginTransaction()
            .replace(mFragmentContainer.getId(), createFragment(type))
            .commit();
    }

    /**
     * Maps the content type to a fragment for tagId; for example, 1 gives the EXTERNAL list and 7
     * gives the ARTICLE list.
     */
    private Fragment createFragment(int contentType) {
        switch (contentType) {
            case 0:
                return TagContentFragment.newInstance(tagId, Article.ArticleType.ARTICLE);
            case 1:
                return TagContentFragment.newInstance(tagId, Article.ArticleType.EXTERNAL);
            case 2:
                return TagContentFragment.newInstance(tagId, Article.ArticleType.VIDEO);
        }

        // default to articles
        return TagContentFragment.newInstance(tagId, Article.ArticleType.ARTICLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tag may still be null here if the presenter has not delivered the topic yet; in that
        // case the next onCreate reads the intent again.
        outState.putParcelable(EXTRA_TAG, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the attachView call made in onCreate.
        presenter.detachView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.action_search:
                // The search icon's center on screen is passed to SearchActivity, which receives
                // it as the origin point.
                startActivity(SearchActivity.createIntent(this,
                    ViewCenters.getCenterOnScreen(findViewById(R.id.action_search))));
                return true;
            default:
                // Other items, such as the home-as-up arrow enabled in onCreate, go to the
                // superclass.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void showTag(Topic tag) {
        Integer colorAsInteger = null;
        Objective objective = null;

        if (tag instanceof Objective) {
            objective = (Objective) tag;
            colorAsInteger = Color.parseColor(objective.color);
        }

        // The expanded header is used only when the topic is an Objective and the inflated layout
        // variant contains the collapsing layout.
        boolean collapsingHeader = objective != null && mCollapsingLayout != null;

        if (collapsingHeader) {
            mCollapsingLayout.setTitleEnabled(true);
            mCollapsingLayout.setContentScrimColor(colorAsInteger);

            if (mHeaderImageView != null) {
                Glide.with(this)
                    .load(objective.icon)
                    .into(mHeaderImageView);
            }

        } else if (mCollapsingLayout != null) {
            // For plain topics the collapsing title is turned off so the toolbar title shows, and
            // the header block is hidden.
            mCollapsingLayout.setTitleEnabled(false);

            if (mLayoutHeader != null) {
                mLayoutHeader.setVisibility(View.GONE);
            }
        }

        String tagTitle = objective != null ? objective.getDisplayTitle() : tag.title;

        // Upper-casing depends on the locale, so the topic's own language is used; for example,
        // with language "tr" a lowercase "i" becomes "İ" rather than "I".
        Locale locale;
        if (tag.language != null) {
            locale = new Locale(tag.language);
        } else {
            locale = Locale.getDefault();
        }
        setTitle(collapsingHeader ? tagTitle.toUpperCase(locale) : tagTitle);

        // Plain topics keep the default status bar and app bar colors.
        if (colorAsInteger != null) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(colorAsInteger));
            mAppBarLayout.setBackgroundColor(colorAsInteger);
        }
        // The topic is stored last so that onSaveInstanceState persists the one now on screen.
        this.tag = tag;
    }
}
