/*
 * Shows a list of Example items in a RecyclerView, with each row giving its title, subtitle and an
 * icon loaded by Glide. Rows all use one layout and are bound by ArticleExampleItemViewHolder.
 * Tapping a row reports its Example to the listener, if one is set.
 */
package com.google.android.apps.secrets.ui.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model2.Example;

import java.util.Collections;
import java.util.List;

public class ArticleExamplesAdapter extends RecyclerView.Adapter {

  /**
   * Starts as an empty immutable list, so getItemCount returns 0 before setExamples is called.
   */
  public List<Example> examples = Collections.emptyList();
  private OnExampleClickListener listener;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from inflateItemViewHolder.
    bindExample((ArticleExampleItemViewHolder) holder, position);
  }

  public void setExamples(List<Example> examples) {
    // This only swaps the list reference; the adapter fires no change notification of its own.
    this.examples = examples;
  }

  public void setListener(OnExampleClickListener listener) {
    this.listener = listener;
  }

  public interface OnExampleClickListener {
    void onExampleClick(Example example);
  }

  public ArticleExampleItemViewHolder inflateItemViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, because every row uses the same item layout; attachToRoot is false
    // because RecyclerView attaches rows itself.
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_example,
        parent, false);
    return new ArticleExampleItemViewHolder(itemView);
  }

  public void bindExample(ArticleExampleItemViewHolder holder, int position) {
    Example example = examples.get(position);
    // The holder keeps the Example that is bound now, so that a click on a recycled row reports
    // that item and not the one shown there earlier.
    holder.example = example;

    Context context = holder.itemView.getContext();

    holder.exampleTitleText.setText(example.title);
    holder.exampleSubtitleText.setText(example.subtitle);
    // DiskCacheStrategy.ALL lets Glide keep both the source and the resized image on disk for
    // later binds.
    Glide.with(context).load(example.icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.exampleIcon);
  }

  @Override
  public int getItemCount() {
    return examples.size();
  }

  /**
   * The class is non-static so openExample can read the adapter's current listener.
   */
  class ArticleExampleItemViewHolder extends RecyclerView.ViewHolder {

    public Example example;

    @BindView(R.id.article_example) FrameLayout exampleLayout;
    @BindView(R.id.image_icon) ImageView exampleIcon;
    @BindView(R.id.text_title) TextView exampleTitleText;
    @BindView(R.id.text_summary) TextView exampleSubtitleText;

    public ArticleExampleItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @OnClick(R.id.article_example) public void openExample() {
      // A click that comes before any listener is set is dropped without notice.
      if (listener != null) {
        listener.onExampleClick(example);
      }
    }
  }
}
