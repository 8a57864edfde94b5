/*
 * Shows one topic with three tabs (articles, external links and videos) below a toolbar that is
 * tinted and titled from the topic. Intents from startWithTag carry the whole topic, while those
 * from startWithTagId carry only its id; both also carry the tab to open. onCreate builds the
 * pager and tabs, takes the topic from saved state or the intent, or else asks the injected
 * presenter to load it, and the presenter reports back through showTag. Each tab's fragment is
 * built by the inner adapter from the activity's tagId field, and tab changes are sent to
 * analytics. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.google.android.apps.secrets.ui.tag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.helpers.ViewCenters;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;

import java.util.Locale;

/**
 * Activity for displaying a topic
 */
public class TagActivity extends BaseActivity implements TagView2 {

    /**
     * The keys carry this class's name, so they differ from the keys SingleContentTagActivity uses
     * for the same purpose.
     */
    private static final String EXTRA_TAG_ID = TagActivity.class.getName() + ".EXTRA_TAG_ID";
    private static final String EXTRA_TAG = TagActivity.class.getName() + ".EXTRA_TAG";
    private static final String EXTRA_TAB_INDEX = TagActivity.class.getName() + ".EXTRA_TAB_INDEX";
    private String tagId;
    private Topic tag;

    @Inject AnalyticsHelper tracker;
    @Inject TagPresenter2<TagView2> presenter;

    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
    @BindView(R.id.image_header_avatar) @Nullable ImageView mHeaderImageView;
    @BindView(R.id.collapsing_layout) @Nullable CollapsingToolbarLayout mCollapsingLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_header) @Nullable View mLayoutHeader;

    /**
     * Putting the whole topic in the intent lets onCreate call showTag at once without asking the
     * presenter.
     */
    public static Intent startWithTag(Context context, Topic tag, int index) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_TAB_INDEX, index);
        return intent;
    }

    public static Intent startWithTagId(Context context, String tagId, int index) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(EXTRA_TAG_ID, tagId);
        intent.putExtra(EXTRA_TAB_INDEX, index);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, and injection comes before the presenter is attached
        // and asked to load.
        setContentView(R.layout.activity_tag);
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

        // The adapter reads the tagId field when it builds each page, not when it is constructed,
        // so pages use whatever id onCreate resolves below.
        TagPagerAdapter pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // logs the selected tab
            @Override
            public void onPageSelected(int position) {
                // Positions match the adapter's page order; only user or programmatic page changes
                // are logged, not the initial page.
                switch (position) {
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (savedInstanceState != null) {
            tag = savedInstanceState.getParcelable(EXTRA_TAG);
        }

        // When no topic was saved, the intent is read; tagId is read from the intent only in this
        // case.
        if (tag == null) {
            tag = getIntent().getParcelableExtra(EXTRA_TAG);
            tagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        }

        // A full topic takes priority and its id overwrites tagId; otherwise the presenter loads
        // the topic and calls showTag later.
        if (tag != null) {
            tagId = tag.id;
            showTag(tag);
        } else if (tagId != null) {
            presenter.loadTag(tagId);
        } else {
            throw new RuntimeException(TagActivity.class.getSimpleName() + " requires a tag ID or tag");
        }

        // Select initial tab if requested
        int index = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
        // false jumps straight to the requested tab without a scrolling animation.
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_TAG, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
                startActivity(SearchActivity.createIntent(this,
                    ViewCenters.getCenterOnScreen(findViewById(R.id.action_search))));
                return true;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void showTag(Topic tag) {
        Integer colorAsInteger = null;
        Objective objective = null;

        // Only an Objective brings a color and an icon; Color.parseColor throws
        // IllegalArgumentException if the color string cannot be parsed.
        if (tag instanceof Objective) {
            objective = (Objective) tag;
            colorAsInteger = Color.parseColor(objective.color);
        }

        // The expanded header is used only when the topic is an Objective and the inflated layout
        // contains the collapsing layout.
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
            mCollapsingLayout.setTitleEnabled(false);

            if (mLayoutHeader != null) {
                mLayoutHeader.setVisibility(View.GONE);
            }
        }

        // Language topics are swapped for the object returned by
        // LanguageTopics.localizeLanguageTopic; the objective variable still refers to the
        // instance from before the swap.
        if (tag.languageTopic) {
            tag = LanguageTopics.localizeLanguageTopic(tag);
        }

        // For an Objective, the title therefore comes from the instance from before the swap,
        // while the locale and the stored topic come from the localized one.
        String tagTitle = objective != null ? objective.getDisplayTitle() : tag.title;

        Locale locale;
        // Upper-casing depends on the locale; for example, with language "tr" a lowercase "i"
        // becomes "İ" rather than "I".
        if (tag.language != null) {
            locale = new Locale(tag.language);
        } else {
            locale = Locale.getDefault();
        }
        setTitle(collapsingHeader ? tagTitle.toUpperCase(locale) : tagTitle);

        if (colorAsInteger != null) {
            getWindow().setStatusBarColor(ColorUtils.darkenColor(colorAsInteger));
            mAppBarLayout.setBackgroundColor(colorAsInteger);
        }
        // The topic is stored last so that onSaveInstanceState persists the localized topic now on
        // screen.
        this.tag = tag;
    }

    /**
     * A fixed three-page adapter; FragmentPagerAdapter calls getItem only when it has no fragment
     * yet for that position.
     */
    class TagPagerAdapter extends FragmentPagerAdapter {

        public TagPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 return null; getCount keeps the pager within that range.
            Fragment pageFragment = null;
            switch (position) {
                case 0:
                    pageFragment = TagContentFragment.newInstance(tagId, Article.ArticleType.ARTICLE);
                    break;
                case 1:
                    pageFragment = TagContentFragment.newInstance(tagId, Article.ArticleType.EXTERNAL);
                    break;
                case 2:
                    pageFragment = TagContentFragment.newInstance(tagId, Article.ArticleType.VIDEO);
                    break;
            }
            return pageFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from string resources in the same order as getItem, so tab 2 is
            // labeled with tab_title_videos.
            String title = null;
            switch (position) {
                case 0:
                    title = getString(R.string.tab_title_articles);
                    break;
                case 1:
                    title = getString(R.string.tab_title_externals);
                    break;
                case 2:
                    title = getString(R.string.tab_title_videos);
                    break;
            }
            return title;
        }
    }
}
