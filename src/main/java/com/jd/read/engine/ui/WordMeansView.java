/*
 * Shows a word's lookup results as rows added to one scrolling container. showWordMeans clears the
 * container, reads the night-mode preference, adds rows built from local dictionary entries, and
 * then adds rows parsed from a JSON lookup response. In that response, translate_type picks either
 * phonetic symbol blocks built by buildMeansView or a single translated line. showMessage adds a
 * centred fallback text only while the container is still empty, so dictionary rows added first
 * stop a failed response from showing a message. Each call replaces the previous content.
 */
package com.jd.read.engine.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.weltetia.app.reader.data.database.dao.dict.JDDictionary;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordMeansView extends LinearLayout
{
  /**
   * Colour for fallback messages from showMessage. It is read from the first attribute of the
   * WordMeansView styleable and is black if unset.
   */
  private int textColor;
  private Context context;
  /**
   * Inflated search_result layout that holds the container and its scroll view.
   */
  private View rootView;
  /**
   * Receives every row built by this class; clearResults empties it and showMessage checks whether
   * it is empty.
   */
  private LinearLayout meansContainer;
  private ScrollView scrollView;
  private String word;

  public WordMeansView(Context context)
  {
    this(context, null);
  }

  public WordMeansView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public WordMeansView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    // Index 0 is the first attribute in the WordMeansView styleable; recycle returns the array, so
    // it must come after the read.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WordMeansView);
    this.textColor = a.getColor(0, Color.BLACK);
    a.recycle();
    initViews();
  }

  private void initViews()
  {
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.search_result, null);
    // Makes the inflated layout fill this whole view.
    addView(this.rootView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    this.meansContainer = ((LinearLayout)this.rootView.findViewById(R.id.search_means));
    this.scrollView = ((ScrollView)this.rootView.findViewById(R.id.search_result_scroll));
  }

  /**
   * Dictionary rows go in before the response is parsed, so parseAndShow's messages only appear
   * when those rows left the container empty.
   */
  public void showWordMeans(String word, List<JDDictionary> pList, String result)
  {
    this.word = word;
    clearResults();
    // Read on each call, so a changed preference applies from the next lookup on.
    boolean nightMode = SpUtils.getBoolean(this.context, SpKey.APP_NIGHT_MODE, false);
    addDictionaryEntries(pList, nightMode);
    parseAndShow(result, nightMode);
  }

  /**
   * 设置文字颜色
   * @param color
   */
  public void setTextColor(int color) {
    // Only affects messages built by later showMessage calls; text views already shown keep their
    // colour.
    this.textColor = color;
  }

  /**
   * For each local dictionary entry, adds an optional pronunciation row and rows for every element
   * of its explain-group JSON array. Does nothing for a null or empty list.
   */
  private void addDictionaryEntries(List<JDDictionary> pList, boolean pNightMode)
  {
    int titleDrawable;
    // These locals shadow the textColor field, so the styleable colour is not used for dictionary
    // rows.
    int titleColor, textColor;
    // Only the first pronunciation row gets the title padding; later ones use the en padding
    // dimension.
    boolean first = true;
    if ((pList == null) || (pList.size() == 0)){
      return;
    }
    if (pNightMode) {
      titleColor = this.context.getResources().getColor(R.color.color_878787);
      textColor = this.context.getResources().getColor(R.color.color_CFCFCF);
      titleDrawable = R.drawable.reader_dict_ch_night;
    } else {
      titleColor = this.context.getResources().getColor(R.color.color_808080);
      textColor = this.context.getResources().getColor(R.color.color_C2C2C2);
      titleDrawable = R.drawable.reader_dict_ch;
    }
    for (JDDictionary entry : pList)
    {
      // An entry without a pronunciation gets no row and leaves first unchanged, so the next entry
      // that has one still counts as first.
      if (!(TextUtils.isEmpty(entry.getPronounce()))) {
        LinearLayout resultPart = new LinearLayout(this.context);
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        resultPart.setLayoutParams(rl);
        resultPart.setOrientation(LinearLayout.HORIZONTAL);
        resultPart.setPadding(0,
                this.context.getResources().getDimensionPixelOffset(first ? R.dimen.search_result_title_padding_bottom : R.dimen.search_result_en_padding_top),
                0, 0);
        ImageView iconView = new ImageView(this.context);
        iconView.setBackgroundResource(titleDrawable);
        resultPart.addView(iconView);
        TextView partChoosing = new SCommonTextView(this.context);
        partChoosing.setText("    [ " + entry.getPronounce() + " ]");
        partChoosing.setTextColor(textColor);
        resultPart.addView(partChoosing);
        this.meansContainer.addView(resultPart);
        first = false;
      }
      try
      {
        // A parse error or a non-object element throws into the catch below, which skips only the
        // rest of this entry; rows already added for it stay.
        JSONArray explains = new JSONArray(entry.getExplainGroup());
        if (explains.length() != 0) {
          for (int i = 0; i < explains.length(); ++i) {
            String eExplain, eExample;
            TextView eTrans;
            JSONObject explain = (JSONObject)explains.get(i);
            StringBuffer eMeans = new StringBuffer();
            // Keys named Explain and Example, in any letter case, are kept apart, and every other
            // value is appended with three spaces after it. For example, an object with pos n. and
            // Explain x gives a numbered row reading n. followed by spaces, then an explain row x.
            // Values follow the order of keys() iteration.
            Iterator<String> iters = explain.keys();
            eExplain = null;
            eExample = null;
            while (iters.hasNext()) {
              String key = iters.next();
              if ("Explain".equalsIgnoreCase(key))
                eExplain = explain.getString(key);
              else if ("Example".equalsIgnoreCase(key))
                eExample = explain.getString(key);
              else {
                eMeans.append( explain.getString(key) );
                eMeans.append( "   ");
              }
            }
            // The numbered row appears whenever any of the three parts exists, so an object
            // holding only Explain still gets a number with empty text. Numbers follow array
            // positions, so a skipped empty object leaves a gap in the numbering.
            if ((eMeans.length() > 0) ||
                    (eExplain != null) ||
                    (eExample != null)) {
              LinearLayout layout = new LinearLayout(this.context);
              LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
              layout.setLayoutParams(pl);
              layout.setOrientation(LinearLayout.HORIZONTAL);
              layout.setPadding(0, this.context.getResources()
                      .getDimensionPixelOffset( R.dimen.search_result_symbol_padding_bottom),
                      0, 0);
              TextView symbolView = new SCommonTextView(this.context);
              symbolView.setText("[ " + (i + 1) + " ]     ");
              symbolView.setTextColor(titleColor);
              layout.addView(symbolView);
              TextView meanView = new SCommonTextView( this.context );
              meanView.setText(eMeans.toString());
              meanView.setTextColor(textColor);
              layout.addView(meanView);
              this.meansContainer.addView(layout);
            }
            // Explain and Example rows each put a fixed label in titleColor before their text in
            // the entry colour.
            if (eExplain != null) {
              LinearLayout layout = new LinearLayout(this.context);
              LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
              layout.setPadding(0, this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_title_padding_bottom), 0, 0);
              layout.setLayoutParams(pl);
              layout.setOrientation(LinearLayout.HORIZONTAL);
              TextView eTransTitle = new SCommonTextView(this.context);
              eTransTitle.setText("\u89E3\u91CA:   ");
              eTransTitle.setTextColor(titleColor);
              layout.addView(eTransTitle);
              eTrans = new SCommonTextView(this.context);
              eTrans.setText(eExplain);
              eTrans.setTextColor(textColor);
              layout.addView(eTrans);
              this.meansContainer.addView(layout);
            }
            if (eExample != null) {
              LinearLayout layout = new LinearLayout(this.context);
              LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
              layout.setPadding(0, this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_title_padding_bottom), 0, 0);
              layout.setLayoutParams(pl);
              layout.setOrientation(LinearLayout.HORIZONTAL);
              TextView eTransTitle = new SCommonTextView(this.context);
              eTransTitle.setText("\u4F8B\u5B50:   ");
              eTransTitle.setTextColor(titleColor);
              layout.addView(eTransTitle);
              eTrans = new SCommonTextView(this.context);
              eTrans.setText(eExample);
              eTrans.setTextColor(textColor);
              layout.addView(eTrans);
              this.meansContainer.addView(layout);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Renders the network response. status must be the string 1 and message must be an object;
   * otherwise the empty-message fallback is used, through the else branch or the catch.
   */
  private void parseAndShow(String pResult, boolean pNightMode)
  {
    try
    {
      JSONObject jsonResult = new JSONObject(pResult);
      // optString also yields 1 for a numeric status of 1, so both forms pass.
      if ("1".equals(jsonResult.optString("status"))) {
        JSONObject jsonMessage = jsonResult.getJSONObject("message");
        JSONObject baseInfo = jsonMessage.optJSONObject("baseInfo");
        JSONObject ccMean = jsonMessage.optJSONObject("cc_mean");
        // When only cc_mean is present, neither branch adds anything, so the container keeps
        // whatever the dictionary rows put there.
        if ((baseInfo == null) && (ccMean == null)) {
          showMessage("\u6CA1\u6709\u67E5\u5230\u76F8\u5173\u4FE1\u606F\uff0C\u8BD5\u8BD5\u5176\u4ED6\u67E5\u8BE2\u65B9\u5F0F");
        } else if (baseInfo != null) {
          // resultPart is attached only once it has content, so an empty answer never leaves a
          // lone icon.
          LinearLayout resultPart = new LinearLayout(this.context);
          LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
          resultPart.setLayoutParams(rl);
          resultPart.setOrientation(LinearLayout.HORIZONTAL);
          resultPart.setPadding(0, this.context.getResources()
                  .getDimensionPixelOffset(R.dimen.search_result_en_padding_top),  0, 0);
          ImageView iconView = new ImageView(this.context);
          int symbolColor;
          if (pNightMode) {
            iconView.setBackgroundResource(R.drawable.reader_dict_yi_night);
            symbolColor = this.context.getResources().getColor(R.color.color_CFCFCF);
          } else {
            iconView.setBackgroundResource(R.drawable.reader_dict_yi);
            symbolColor = this.context.getResources().getColor(R.color.color_C2C2C2);
          }
          // optInt returns 0 when the key is missing or not numeric, and that lands in the final
          // not-found branch.
          int translateType = baseInfo.optInt("translate_type");
          TextView transView;
          if (translateType == 1){
            // Only the symbol layout gives the icon explicit params, with a 2dp top margin
            // converted by ScreenUtils.
            LinearLayout.LayoutParams iconLp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconLp.setMargins(0, ScreenUtils.dp2px(getContext(),2.0F),0,0);
            iconView.setLayoutParams(iconLp);
            resultPart.addView(iconView);
            JSONArray symbols = baseInfo.optJSONArray("symbols");
            if (symbols != null) {
              View pEView = buildMeansView(symbols, symbolColor);
              resultPart.addView(pEView);
              this.meansContainer.addView(resultPart); }
            else {
              showMessage("\u6CA1\u6709\u67E5\u5230\u76F8\u5173\u4FE1\u606F\uff0C\u8BD5\u8BD5\u5176\u4ED6\u67E5\u8BE2\u65B9\u5F0F");
            }
          } else if (translateType == 2) {
            resultPart.addView(iconView);
            String transResult = baseInfo.optString("translate_result");
            if (!(TextUtils.isEmpty(transResult))) {
              transView = new SCommonTextView(this.context);
              transView.setText(transResult);
              transView.setTextColor(symbolColor);
              // The mean_padding_top dimension is used here as left padding between the icon and
              // the text.
              transView.setPadding(this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_mean_padding_top),
                      0, 0, 0);
              resultPart.addView(transView);
              this.meansContainer.addView(resultPart); }
            else {
              showMessage("\u6CA1\u6709\u67E5\u5230\u76F8\u5173\u4FE1\u606F\uff0C\u8BD5\u8BD5\u5176\u4ED6\u67E5\u8BE2\u65B9\u5F0F");
            }
          } else {
            showMessage("\u6CA1\u6709\u67E5\u5230\u76F8\u5173\u4FE1\u606F\uff0C\u8BD5\u8BD5\u5176\u4ED6\u67E5\u8BE2\u65B9\u5F0F");
          }
        }
      } else {
        // An empty message makes showMessage use its default text.
        showMessage("");
      }
    } catch (Exception e1) {
      e1.printStackTrace();
      showMessage("");
    }
  }

  /**
   * Adds one centred text view in textColor, but only while the container holds nothing. A null or
   * empty message is replaced by a fixed default text; any other message gets a newline in front.
   */
  private void showMessage(String message) {
    if (this.meansContainer.getChildCount() > 0)
      return;
    TextView messageView = new SCommonTextView(this.context);
    if (TextUtils.isEmpty(message))
      messageView.setText("\n\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u6682\u65F6\u65E0\u6CD5\u67E5\u8BE2");
    else
      messageView.setText("\n"+message);
    messageView.setTextColor(this.textColor);
    messageView.setGravity(Gravity.CENTER_HORIZONTAL);
    this.meansContainer.addView(messageView);
  }

  /**
   * 清空
   */
  public void clearResults()
  {
    // Scrolling back to the top keeps a new result from opening at the old scroll position.
    this.meansContainer.removeAllViews();
    this.scrollView.scrollTo(0, 0);
    invalidate();
  }

  /**
   * Builds one inflated block per element of the symbols array, each showing up to three phonetic
   * labels and one row per part of speech. Returns the outer layout even when every element fails.
   */
  private View buildMeansView(JSONArray pMeans, int color)
  {
    View mEView = LayoutInflater.from(this.context).inflate(R.layout.search_result_means_array, null);
    LinearLayout mLayout = (LinearLayout)mEView.findViewById(R.id.means_array);
    // The try covers one element, so an error drops that element's whole block, because
    // mLayout.addView runs last, after all its rows are built.
    for (int i = 0; i < pMeans.length(); ++i)
      try {
        JSONObject jsonObject = pMeans.getJSONObject(i);
        if (jsonObject != null) {
          View meanEView = LayoutInflater.from(this.context).inflate(R.layout.search_result_means, null);
          LinearLayout symbolPart = (LinearLayout)meanEView.findViewById(R.id.symbol_part);
          String psEn = jsonObject.optString("ph_en");
          String psAm = jsonObject.optString("ph_am");
          String psOther = jsonObject.optString("ph_other");
          boolean hasPs = false;
          // Phonetic labels are added in the fixed order ph_en, ph_am, ph_other, and hasPs gives
          // side padding to every label after the first one present. For example, with only ph_am
          // and ph_other present, just ph_other is padded.
          if (!(TextUtils.isEmpty(psEn))) {
            TextView tvSymbolEn = new SCommonTextView(this.context);
            tvSymbolEn.setText("\u82F1[" + psEn + "]");
            tvSymbolEn.setTextColor(color);
            symbolPart.addView(tvSymbolEn);
            hasPs = true;
          }
          if (!(TextUtils.isEmpty(psAm))) {
            TextView tvSymbolAm = new SCommonTextView(this.context);
            tvSymbolAm.setText("\u7F8E[" + psAm + "]");
            tvSymbolAm.setTextColor(color);
            if (hasPs) {
              tvSymbolAm.setPadding(this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_symbol_padding_left_right),
                      0, this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_symbol_padding_left_right), 0);
            }

            symbolPart.addView(tvSymbolAm);
            hasPs = true;
          }
          if (!(TextUtils.isEmpty(psOther))) {
            TextView tvSymbolAm = new SCommonTextView(this.context);
            tvSymbolAm.setText("\u5176\u5B83[" + psOther + "]");
            tvSymbolAm.setTextColor(color);
            if (hasPs) {
              tvSymbolAm.setPadding(this.context.getResources()
                      .getDimensionPixelOffset(R.dimen.search_result_symbol_padding_left_right),
                      0, this.context.getResources()  .getDimensionPixelOffset(R.dimen.search_result_symbol_padding_left_right), 0);
            }
            symbolPart.addView(tvSymbolAm);
            hasPs = true;
          }
          // symbol_part is made visible only when at least one label was added.
          if (hasPs) {
            symbolPart.setVisibility(View.VISIBLE);
          }

          JSONArray parts = jsonObject.optJSONArray("parts");
          if (parts != null) {
            LinearLayout meansPart = (LinearLayout)meanEView.findViewById(R.id.means_part);
            for (int j = 0; j < parts.length(); ++j) {
              // getJSONObject throws for a non-object element, which ends this whole symbol block
              // through the outer catch.
              JSONObject jsonPart = (JSONObject)parts.getJSONObject(j);
              if (jsonPart == null) {
                continue;
              }
              LinearLayout partPart = new LinearLayout(this.context);
              LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
              partPart.setOrientation(LinearLayout.HORIZONTAL);
              partPart.setLayoutParams(pl);
              String part = jsonPart.optString("part");
              TextView tvPart;
              if (!(TextUtils.isEmpty(part))) {
                tvPart = new SCommonTextView(this.context);
                tvPart.setText(part + " ");
                tvPart.setTextColor(color);
                partPart.addView(tvPart);
              }
              // Means are joined with a semicolon and space, then parsed as HTML; for example,
              // means a and b give a; b.
              JSONArray means = jsonPart.optJSONArray("means");
              if (means != null) {
                tvPart = new SCommonTextView(this.context);
                String ms = "";
                for (int m = 0; m < means.length(); ++m) {
                  if (ms.length() > 0) {
                    ms = ms + "; " + means.optString(m);
                  } else
                    ms = ms + means.optString(m);
                }
                tvPart.setText(Html.fromHtml(ms));
                tvPart.setTextColor(color);
                partPart.addView(tvPart);
              }
              meansPart.addView(partPart);
            }
            // Made visible whenever a parts array exists, even an empty one.
            meansPart.setVisibility(View.VISIBLE);
          }
          mLayout.addView(meanEView);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    return mEView;
  }
}
