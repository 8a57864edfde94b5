/*
 * Compound view that shows an article's examples in a horizontal list. A tap logs the example's
 * title and opens its URL in a custom tab. The adapter and tracker are injected from the hosting
 * activity's component during init, so the view needs a BaseActivity context. setArticleExamples
 * replaces the adapter's data and refreshes the list.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.CustomTabsHelper;
import com.google.android.apps.secrets.ui.article.ArticleExamplesAdapter;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import java.util.List;

/**
 * Custom view to render the examples for an Article.
 */
public class ArticleExamplesView extends LinearLayout implements ArticleExamplesAdapter.OnExampleClickListener {
    /**
     * Filled by injection in init, not by the constructors.
     */
    ArticleExamplesAdapter adapter;
    AnalyticsHelper tracker;

    @BindView(R.id.recycler_examples)
    RecyclerView mExamplesRecycler;

    public ArticleExamplesView(Context context) {
        super(context);
        init();
    }

    public ArticleExamplesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleExamplesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArticleExamplesView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_article_examples, this);

        ButterKnife.bind(this);
        ((BaseActivity) getContext()).getComponent().inject(this);

        // The adapter reports example taps to onExampleClick.
        adapter.setListener(this);

        // Turns nested scrolling off so the horizontal list does not take part in a parent's
        // nested scrolling.
        mExamplesRecycler.setNestedScrollingEnabled(false);
        mExamplesRecycler.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
        mExamplesRecycler.setAdapter(adapter);
    }

    public void setArticleExamples(List<Example> examples) {
        adapter.setExamples(examples);
        // Redraws every item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onExampleClick(Example example) {
        // The click is logged before the custom tab opens.
        tracker.logExampleClicked(example.title);

        CustomTabsHelper.openCustomTab(getContext(), Uri.parse(example.url));
    }
}
