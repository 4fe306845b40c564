package app.aigenerate.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import app.banner.AiFillBanner;
import app.banner.AiGenerateBanner;
import app.banner.ComparisonBanner;
import app.model.TemplateItem;
import v89.talrovan.magiceraser.R;

/**
 * Builds one banner view per TemplateItem. Types 7 and 9 get animated text banners, and every
 * other type gets a before/after comparison banner.
 */
public final class BannerAdapter extends BaseAdapter {

  public final Context context;

  public final List<TemplateItem> bannerItems;

  public BannerAdapter(Context context, ArrayList<TemplateItem> arrayList) {
    this.context = context;
    this.bannerItems = arrayList;
  }

  @Override
  public int getCount() {
    return this.bannerItems.size();
  }

  @Override
  public Object getItem(int position) {
    return this.bannerItems.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids do not stay stable when the list changes.
    return (long) position;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    TemplateItem templateItem = this.bannerItems.get(i);
    int type = templateItem.type;
    if (type == 7) {
      AiGenerateBanner generateBanner;
      // A recycled view is reused only if it is already the right banner class. It then keeps the
      // text and timing it was created with, and is given this item's title.
      if (view instanceof AiGenerateBanner) {
        generateBanner = (AiGenerateBanner) view;
      } else {
        // The banner text must not be empty, or the long division throws ArithmeticException. For
        // example, a 40-character text gives 50 ms per character.
        generateBanner = new AiGenerateBanner(this.context);
        // spread the banner animation over 2 seconds
        generateBanner.charDelay = 2000L / (generateBanner.text = this.context.getString(R.string.ai_generate_banner_text)).length();
        generateBanner.start();
      }
      generateBanner.setTitle(templateItem.title);
      return generateBanner;
    }
    if (type == 9) {
      AiFillBanner fillBanner;
      if (view instanceof AiFillBanner) {
        fillBanner = (AiFillBanner) view;
      } else {
        // For example, a 40-character text gives 75 ms per character. An empty text would throw
        // ArithmeticException.
        fillBanner = new AiFillBanner(this.context);
        // spread the banner animation over 3 seconds
        fillBanner.charDelay = 3000L / (fillBanner.text = this.context.getString(R.string.ai_fill_banner_text)).length();
        fillBanner.start();
      }
      fillBanner.setTitle(templateItem.title);
      return fillBanner;
    }
    ComparisonBanner comparisonBanner;
    // A reused comparison banner is given this item's images and title.
    if (view instanceof ComparisonBanner) {
      comparisonBanner = (ComparisonBanner) view;
    } else {
      comparisonBanner = new ComparisonBanner(this.context);
    }
    comparisonBanner.setBeforeImage(templateItem.beforeImage);
    comparisonBanner.setAfterImage(templateItem.afterImage);
    comparisonBanner.setTitle(templateItem.title);
    // Only type 2 has the hot flag.
    comparisonBanner.setHot(templateItem.type == 2);
    return comparisonBanner;
  }
}
