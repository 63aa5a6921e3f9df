/*
 * Turns a decoded ZXing scan into the scanner screen's next step. createResultDialog classifies
 * the raw result with ZXing's ResultParser and builds a confirm dialog: the positive button opens
 * the in-app web view, starts a system intent for market, mail, SMS, call or geo text, or copies
 * the text, and the negative button resumes scanning on the CaptureActivity. parseUid and parsePid
 * match app links split on '/', return an id, and record which kind of link matched in the static
 * resultType. handleResult calls parseUid and then reads resultType to open a profile, group feed
 * or public account screen. resultType is shared static state, and a parse that does not match
 * leaves its earlier value in place.
 */
package com.meltavex.mobile.android.barcode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

public class ScanResultParser {

  /**
   * parsePid stores this value in resultType when a place POI link matches; handleResult has no
   * branch for it.
   */
  private static String lbsPoiType = "lbspoi";

  /**
   * Kind of link the last matching parseUid or parsePid found: profile, group, publicaccount,
   * publicaccount2 or lbspoi. It starts as normal and a non-matching parse never resets it, so
   * read it right after a parse that matched.
   */
  public static String resultType = "normal";

  /**
   * Returns null when decodeParsedResult yields no parsed result, so the caller must check before
   * showing. The caller's builder gets this result's message and buttons and creates the dialog.
   */
  public static RenrenConceptDialog createResultDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, Result result) {
    RenrenConceptDialog renrenConceptDialog = null;
    ParsedResult parsedResult = decodeParsedResult(result);
    
    if (parsedResult != null) {
      ParsedResultType type = parsedResult.getType();
      String barcodeText = result.getText();
      String temp = "";
      // URI results are routed by scheme. http, https and ftp open the in-app web view, market
      // goes to a system VIEW intent and mailto to the mail dialog. Any other scheme only offers a
      // copy.
      if (ParsedResultType.URI == type) {
        Uri uri = Uri.parse(barcodeText);
        // Text without a scheme is treated as http, so it still gets the web dialog.
        if (uri.getScheme() == null) {
          temp = "http";        
        } else {          
          // Lower-cased so a scheme written as HTTPS still matches the checks below.
          temp = uri.getScheme().toLowerCase();
        }
        if ("http".equals(temp) || "https".equals(temp) || "ftp".equals(temp)) {
          renrenConceptDialog = showWebDialog(activity, builder, barcodeText);
        } else if ("market".equals(temp)) {
          renrenConceptDialog = showIntentDialog(activity, builder, barcodeText);
        } else if ("mailto".equals(temp)) {
          renrenConceptDialog = showEmailDialog(activity, builder, barcodeText);
        } else {
          renrenConceptDialog = showCopyDialog(activity, builder, barcodeText);
        }
      } else if (ParsedResultType.SMS == type) {
        renrenConceptDialog = showSmsDialog(activity, builder, barcodeText);
      } else if (ParsedResultType.TEL == type) {
        renrenConceptDialog = showTelDialog(activity, builder, barcodeText);
      } else if (ParsedResultType.GEO == type) {
        renrenConceptDialog = showGeoDialog(activity, builder, barcodeText);
      } else if (ParsedResultType.EMAIL_ADDRESS == type) {
        // A mailto text is passed as is, keeping its subject and body; any other form (a bare
        // address, MATMSG, smtp) is passed as a mailto URI of the parsed address, so the email
        // listener always launches a mail scheme.
        String address = ((EmailAddressParsedResult) parsedResult).getEmailAddress();
        renrenConceptDialog = showEmailDialog(activity, builder,
            barcodeText.toLowerCase().startsWith("mailto:") ? barcodeText : "mailto:" + address);
      } else {
        // Every other parsed type, plain text included, only offers copying the raw text.
        renrenConceptDialog = showCopyDialog(activity, builder, barcodeText);
      }
      
    }
    
    return renrenConceptDialog;
  }

  /**
   * Opens what an app link that parseUid recognises points to (moved here from the app's copy of
   * this class): a profile, a group's feed, the public account manager's chat with the account id
   * as draft, or a public account's settings. Anything else ends in the error toast.
   */
  public static void handleResult(String barcodeFormat, Result result) {
    // parseUid must run first, because it sets the resultType the branches below read. A link that
    // fails to match or parse gives -1, and the uid > 0 checks send it to the toast.
    long uid = parseUid(result.getText());
    BaseActivity activity = VarComponent.getCurrentActivity();
    if (uid > 0 && "profile".equals(resultType)) {
      UserFragment2.show(activity, uid, "");
    } else if (uid > 0 && "group".equals(resultType)) {
      LbsGroupFeedFragment.ParamsBuilder paramsBuilder = new LbsGroupFeedFragment.ParamsBuilder(uid);
      paramsBuilder.setEnterWay(StatisticsEnum.EnterGroupProfile.SCANE_QRCODE_GROUP);
      LbsGroupFeedFragment.show(activity, paramsBuilder);
    } else if (uid > 0 && "publicaccount".equals(resultType)) {
      // For uid 42 the draft is "#42#".
      ChatContentFragment.draftMap.put("630000003" + ChatAction.NORMAL_MESSAGE.name(), "#" + uid + "#");
      PublicAccountChatFragment.start2(activity, 630000003L, activity.getString(R.string.public_account_manager),
          MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
      AnimationManager.applyActivityAnimation(activity, true, AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
    } else if (uid > 0 && "publicaccount2".equals(resultType)) {
      // An account that Utils.isPublicAccount rejects gets no screen and no toast.
      if (Utils.isPublicAccount(uid)) {
        PublicServiceSettingFragment.loadAccount(String.valueOf(uid), activity, null);
      }
    } else {
      Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.errorcode_10000), false);
    }
  }

  /**
   * All the show*Dialog helpers share this layout. The scanned text is the message, the positive
   * button gets the type's listener, and the negative button hands control back to
   * CaptureActivity.resume().
   */
  private static RenrenConceptDialog showWebDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnOpenBrowseListener(activity, text));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }

  private static RenrenConceptDialog showIntentDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnOpenIntentListener(text, activity));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }
  
  private static RenrenConceptDialog showSmsDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnSmsListener(text, activity));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }
  
  private static RenrenConceptDialog showTelDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnTelListener(text, activity));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }

  /**
   * Splits on '/', so a profile link gives the parts [scheme:, empty, mt.app.example, qr, profile,
   * 42]. Index 2 must be the host, 3 must be qr, and 4 picks the branch. Returns -1 when nothing
   * matches or the id is not a number.
   */
  public static long parseUid(String result) {
    long publicAccountId = -1;
    // debug message, built but not logged
    new StringBuilder(" .ScanResultParser.getAppUid result = ").append(result);

    // String.split drops trailing empty parts, so a slash after the id changes neither the length
    // nor the indices.
    String[] ss = result.split("/");
    if (ss != null) {

      for (String s : ss) {
        new StringBuilder(" result s = ").append(s);
      }
      // 第1，2，3，4部分均符合，再解析第5部分判断是个人还是群组
      if (ss.length >= 6 && ss[2].equals("mt.app.example") && ss[3].equals("qr") && ss[4].equals("profile")) {
        try {
          // Long.valueOf accepts a leading minus, so a negative id parses here and only
          // handleResult's uid > 0 checks turn it away.
          publicAccountId = Long.valueOf(ss[5]);
          // resultType is written only after the id has parsed, so a non-numeric id leaves the
          // earlier value in place.
          resultType = "profile";
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else if (ss.length >= 6 && ss[2].equals("mt.app.example") && ss[3].equals("qr") && ss[4].equals("group")) {

        try {
          publicAccountId = Long.valueOf(ss[5]);
          resultType = "group";
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else if (ss.length >= 7 && "mt.app.example".equals(ss[2]) && "qr".equals(ss[3])
                        && "appwall".equals(ss[4]) && "activity".equals(ss[6])) {
        try {
          // Takes the last part, not ss[5]. For [.., qr, appwall, x, activity, 99] that is 99,
          // while a link ending at activity fails to parse and returns -1.
          publicAccountId = Long.parseLong(ss[ss.length - 1]);
          resultType = "publicaccount";
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      } else if (ss.length >= 6 && "mt.app.example".equals(ss[2]) && "qr".equals(ss[3])
                        && "account".equals(ss[4])) {
        try {
          // Unlike the other branches, resultType is set before parsing, so a non-numeric id
          // leaves publicaccount2 in place while -1 is returned.
          resultType = "publicaccount2";
          publicAccountId = Long.parseLong(ss[5]);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }

    }

    return publicAccountId;
  }

  /**
   * Matches place links on the ios host: the parts [scheme:, empty, ios.mt.app.example, place,
   * nearby, poi, abc] give abc, and nearby-new is accepted as well. Returns the empty string when
   * nothing matches, and only a match writes resultType.
   */
  public static String parsePid(String result) {
    String fuzzyPois = "";
    // debug message, built but not logged
    new StringBuilder(" .ScanResultParser.getAppPid result = ").append(result);

    String[] ss = result.split("/");
    if (ss != null) {

      for (String s : ss) {
        new StringBuilder(" result s = ").append(s);
      }

      if (ss.length >= 7 && ss[2].equals("ios.mt.app.example") && ss[3].equals("place") && (ss[4].equals("nearby-new") || ss[4].equals("nearby")) && ss[5].equals("poi")) {
        resultType = lbsPoiType;
        // trim strips surrounding whitespace from the seventh part, and any parts after it are
        // ignored.
        fuzzyPois = ss[6].trim();
      }

    }

    return fuzzyPois;
  }

  /**
   * ZXing's ResultParser picks the type (URI, SMS, TEL, GEO, EMAIL_ADDRESS and others) from the
   * raw text.
   */
  private static ParsedResult decodeParsedResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }
  /**
   * Opens the text through the application context and leaves the scanner open, unlike the intent
   * listeners, which finish it.
   */
  private static class OnOpenBrowseListener implements OnClickListener{
    private CaptureActivity activity;

    private String text;
    
    OnOpenBrowseListener(CaptureActivity activity, String text) {
      this.activity = activity;
      this.text = text;
    }
    @Override
    public final void onClick(View v) {
      InnerWebViewFragment.openUrl(activity.getHostActivity().getApplicationContext(), text);
    }
  }

  private static class OnSmsListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;

    OnSmsListener(String text, CaptureActivity activity) {
      this.text = text;
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      // The whole text is lower-cased before parsing, including anything after the number.
      Uri uri = Uri.parse(text.toLowerCase());
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      // A launch is tried only when Methods.isIntentAvailable approves it. Otherwise the user sees
      // a toast and scanning resumes.
      if (Methods.isIntentAvailable(it)) {
        // The intent is started from the application context rather than an Activity, and Android
        // rejects such a start without FLAG_ACTIVITY_NEW_TASK.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getHostActivity().getApplicationContext().startActivity(it);
        // The scanner finishes once the other app has been launched.
        activity.getHostActivity().finish();
      } else {
        Methods.showToast(activity.getHostActivity(), R.string.barcode_no_default_app, false);
        activity.resume();
      }
    }
  }
  
  /**
   * Same flow as OnSmsListener, run on the tel text.
   */
  private static class OnTelListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;
    OnTelListener(String text, CaptureActivity activity) {
      this.text = text;
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      Uri uri = Uri.parse(text.toLowerCase());
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      if (Methods.isIntentAvailable(it)) {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getHostActivity().getApplicationContext().startActivity(it);
        activity.getHostActivity().finish();
      } else {
        Methods.showToast(activity.getHostActivity(), R.string.barcode_no_default_app, false);
        activity.resume();
      }
    }
  }
  
  private static RenrenConceptDialog showEmailDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnEmailListener(text, activity));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }
  
  private static RenrenConceptDialog showCopyDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.action_copy, new ScanResultParser.OnCopyListener(activity, text));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  
  }
  
  private static class OnEmailListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;
    OnEmailListener(String text, CaptureActivity activity) {
      this.text = text;
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      // ACTION_SENDTO with a mailto URI. Lower-casing changes the subject and body parameters as
      // well.
      Uri uri = Uri.parse(text.toLowerCase());
      Intent it = new Intent(Intent.ACTION_SENDTO, uri);
      if (Methods.isIntentAvailable(it)) {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getHostActivity().getApplicationContext().startActivity(it);
        activity.getHostActivity().finish();
      } else {
        Methods.showToast(activity.getHostActivity(), R.string.barcode_no_default_app, false);
        activity.resume();
      }
    }
  }
  
  private static class OnCopyListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;
    OnCopyListener(CaptureActivity activity, String text) {
      this.activity = activity;
      this.text = text;
    }
    @Override
    public final void onClick(View v) {
      // The android.text ClipboardManager, whose setText puts the raw scanned text on the
      // clipboard.
      ClipboardManager cmb = (ClipboardManager) activity.getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setText(text);
      // Copying always closes the scanner, with no resume path.
      activity.getHostActivity().finish();
    }
  }
  
  private static class OnOpenIntentListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;
    OnOpenIntentListener(String text, CaptureActivity activity) {
      this.text = text;
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      // Not lower-cased, unlike the other intent listeners, so a market link keeps its case.
      Uri uri = Uri.parse(text);
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      if (Methods.isIntentAvailable(it)) {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getHostActivity().getApplicationContext().startActivity(it);
        activity.getHostActivity().finish();
      } else {
        Methods.showToast(activity.getHostActivity(), R.string.barcode_no_default_app, false);
        activity.resume();
      }
    }
  }
  
  /**
   * Negative button of every dialog. It only restarts scanning and leaves the host activity open.
   */
  private static class OnResumeListener implements OnClickListener{
    private CaptureActivity activity;
    
    OnResumeListener(CaptureActivity activity) {
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      activity.resume();
    }
  }
  
  private static RenrenConceptDialog showGeoDialog(CaptureActivity activity, RenrenConceptDialog.Builder builder, final String text) {
    builder.setMessage(text);
    builder.setPositiveButton(R.string.dialog_yes, new ScanResultParser.OnGeoListener(text, activity));
    builder.setNegativeButton(R.string.dialog_no, new ScanResultParser.OnResumeListener(activity));
    return builder.create(R.style.Theme_CustomDialog);
  }
  
  /**
   * Views the lower-cased geo URI, with the same handler check and fallback as OnSmsListener.
   */
  private static class OnGeoListener implements OnClickListener {
    private String text;
    private CaptureActivity activity;
    OnGeoListener(String text, CaptureActivity activity) {
      this.text = text;
      this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
      Uri uri = Uri.parse(text.toLowerCase());
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      if (Methods.isIntentAvailable(it)) {
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getHostActivity().getApplicationContext().startActivity(it);
        activity.getHostActivity().finish();
      } else {
        Methods.showToast(activity.getHostActivity(), R.string.barcode_no_default_app, false);
        activity.resume();
      }
    }

  }
  
}
