/*
 * Builds and shows dialogs on top of android.app.Dialog with the DialogStyle theme: confirm and
 * alert prompts, update prompts, a bottom item list, text and ID-card input sheets, an email form,
 * and plain wrappers around caller views. The public showXxx overloads fill in defaults and funnel
 * into private ShowDialog builders, where an empty string keeps the layout's own label and an
 * empty title selects the untitled layout. The prompt builders inflate a layout and wire click
 * handlers that dismiss the dialog before notifying one of the nested listener interfaces. Every
 * dialog method shows its dialog before returning it. The width helpers cast the Context to
 * Activity, so every method that sizes its window needs an Activity context.
 */
package com.garritro.zszjc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.example.exploitlibrary.kit.UIUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.utils.CommonUtils;
import com.garritro.zszjc.utils.IDCardUtil;
import com.garritro.zszjc.utils.ToastUtils;

/**
 * Holds only static methods and constants with no shared state, so each call creates a new Dialog
 * that the caller owns and can close through the returned reference.
 */
public class CustomDialog {

    /**
     * 双按钮
     */
    public static final int SELECT_DIALOG = 0x01;
    /**
     * 单按钮
     */
    public static final int RADIO_DIALOG = 0x02;

    /**
     * Delegates to the list overload, which shows the items as a full-width sheet pinned to the
     * bottom; a null or empty title hides the title row.
     */
    public static Dialog showListDialog(Context context, String title, String[] items, final DialogItemClickListener dialogClickListener) {
        return ShowDialog(context, title, items, dialogClickListener);
    }

    /**
     * Untitled single-button prompt that keeps the layout's default button text; gravity sets
     * horizontal text alignment and is always combined with vertical centring.
     */
    public static Dialog showRadioDialog(Context context, String message, final int gravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, gravity, dialogClickListener, RADIO_DIALOG);
    }

    /**
     * Same prompt with a caller-supplied confirm label; an empty label keeps the layout text.
     */
    public static Dialog showRadioDialog(Context context, String message, String confirm, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, confirm, textGravity, "", dialogClickListener, RADIO_DIALOG);
    }

    /**
     * A non-empty title routes this call to the titled layout.
     */
    public static Dialog showRadioDialog(Context context, String title, String message, String confirm, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, title, message, confirm, textGravity, "", dialogClickListener, RADIO_DIALOG);
    }

    /**
     * Same as the confirm-label overload, but passes a textColor string through to ShowDialog.
     */
    public static Dialog showRadioDialog(Context context, String message, String confirm, final int textGravity, String textColor, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, confirm, textGravity, textColor, dialogClickListener, RADIO_DIALOG);
    }

    /**
     * Untitled two-button prompt with both labels left at the layout defaults, closable by back
     * press and by touching outside.
     */
    public static Dialog showSelectDialog(Context context, String message, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, textGravity, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * Passing an empty confirm or cancel keeps that button's layout text.
     */
    public static Dialog showSelectDialog(Context context, String message, String confirm, String cancel, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, confirm, cancel, textGravity, "", true, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * Passes canceled=false, so neither back press nor an outside touch closes the dialog; only
     * its buttons dismiss it.
     */
    public static Dialog showSelectDialogCannotCancel(Context context, String message, String confirm, String cancel, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, confirm, cancel, textGravity, "", false, dialogClickListener, SELECT_DIALOG);
    }

    public static Dialog showSelectDialog(Context context, String message, String confirm, String cancel, final int textGravity, String textColor, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, "", message, confirm, cancel, textGravity, textColor, true, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * With a non-empty title this goes to the titled layout, otherwise to the untitled one.
     */
    public static Dialog showSelectDialog(Context context, String title, String message, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, title, message, textGravity, dialogClickListener, SELECT_DIALOG);
    }

    public static Dialog showSelectDialog(Context context, String title, String message, String confirm, String cancel, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, title, message, confirm, cancel, textGravity, "", true, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * Passes canceled=false and a fixed color string, so back press and outside touches leave this
     * dialog open.
     */
    public static Dialog showSelectDialogCancelOutsiade(Context context, String title, String message, String confirm, String cancel, final int textGravity, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, title, message, confirm, cancel, textGravity, "ff2a2a", false, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * @param title         标题，若为空则采用无标题样式
     * @param confirm       右按钮
     * @param cancel        左按钮
     */
    public static Dialog showSelectDialog(Context context, String title, String message, String confirm, String cancel, final int textGravity, String textColor, final DialogClickListener dialogClickListener) {
        return ShowDialog(context, title, message, confirm, cancel, textGravity, textColor, true, dialogClickListener, SELECT_DIALOG);
    }

    /**
     * Fills confirm, cancel and textColor with empty strings, so both buttons keep their layout
     * labels.
     */
    private static Dialog ShowDialog(final Context context, String title, String message, int textGravity, final DialogClickListener dialogClickListener, int DialogType) {
        return ShowDialog(context, title, message, "", "", textGravity, "", true, dialogClickListener, DialogType);
    }

    /**
     * Single-label variant: cancel is empty, so the left button keeps its layout text, and the
     * dialog stays cancelable.
     */
    private static Dialog ShowDialog(final Context context, String title, String message, String confrim,
                                     int textGravity, String textColor, final DialogClickListener dialogClickListener, int DialogType) {
        return ShowDialog(context, title, message, confrim, "", textGravity, textColor, true, dialogClickListener, DialogType);
    }

    /**
     * Core builder. The two branches differ only in the layout, the title text and the message
     * color; the button wiring is the same in both. Each button dismisses first and then posts its
     * callback 200 ms later, so the listener runs after dismiss() has returned. The dialog is
     * already showing when it is returned.
     */
    private static Dialog ShowDialog(final Context context, String title, String message, String confrim, String cancel,
                                     int textGravity, String textColor, boolean canceled, final DialogClickListener dialogClickListener, int DialogType) {
        Dialog dialog;
        // TextUtils.isEmpty treats both null and "" as empty, so either one picks the untitled
        // layout.
        if (TextUtils.isEmpty(title)) {
            final Dialog dialog1 = new Dialog(context, R.style.DialogStyle);
            // The canceled flag drives both settings together: false blocks back press as well as
            // outside touches.
            dialog1.setCanceledOnTouchOutside(canceled);
            dialog1.setCancelable(canceled);
            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_no_title, null);
            dialog1.setContentView(view);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            tvTip.setText(message);
            // OR-ing CENTER_VERTICAL keeps the message vertically centred whatever the caller
            // passes; for example Gravity.LEFT gives left-aligned, vertically centred text.
            tvTip.setGravity(textGravity | Gravity.CENTER_VERTICAL);
            // Only one of the two button containers is made visible; the views in the other are
            // still looked up and wired below.
            if (DialogType == RADIO_DIALOG) {
                view.findViewById(R.id.rlyt_radio).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.llyt_select).setVisibility(View.VISIBLE);
            }
            TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
            // An empty or null label leaves the layout's default text in place.
            if (!TextUtils.isEmpty(cancel)) {
                tvLeft.setText(cancel);
            }
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    // new Handler() binds to the looper of the thread handling the click, so the
                    // delayed callback runs on that same UI thread; the 200 ms delay is fixed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With a null listener the button only closes the dialog.
                            if (dialogClickListener != null) {
                                dialogClickListener.cancel();
                            }
                        }
                    }, 200);
                }
            });
            // The right button takes the confirm label and reports confirm().
            TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
            if (!TextUtils.isEmpty(confrim)) {
                tvRight.setText(confrim);
            }
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogClickListener != null) {
                                dialogClickListener.confirm();
                            }
                        }
                    }, 200);
                }
            });
            // tv_center reuses the confirm label and also reports confirm(), so it acts as a
            // second confirm button.
            TextView tvCenter = (TextView) view.findViewById(R.id.tv_center);
            if (!TextUtils.isEmpty(confrim)) {
                tvCenter.setText(confrim);
            }
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogClickListener != null) {
                                dialogClickListener.confirm();
                            }
                        }
                    }, 200);
                }
            });
            // Shown here, so callers receive a dialog that is already visible.
            dialog1.show();
            dialog = dialog1;
        } else {
            final Dialog dialog1 = new Dialog(context, R.style.DialogStyle);
            dialog1.setCanceledOnTouchOutside(canceled);
            dialog1.setCancelable(canceled);
            // Titled layout; apart from the title and message color, the rest of this branch
            // mirrors the untitled one above.
            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_with_title, null);
            dialog1.setContentView(view);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv_tip);
            tvMessage.setText(message);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            // This branch sets the message color from a constant ARGB int; the untitled branch
            // keeps the layout's own color.
            tvMessage.setTextColor(0xffff2a2a);
            tvMessage.setGravity(textGravity | Gravity.CENTER_VERTICAL);
            if (DialogType == RADIO_DIALOG) {
                view.findViewById(R.id.rlyt_radio).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.llyt_select).setVisibility(View.VISIBLE);
            }
            // Left button: same label rule and cancel() callback as in the untitled branch.
            TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
            if (!TextUtils.isEmpty(cancel)) {
                tvLeft.setText(cancel);
            }
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogClickListener != null) {
                                dialogClickListener.cancel();
                            }
                        }
                    }, 200);
                }
            });
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            if (!TextUtils.isEmpty(confrim)) {
                tv_right.setText(confrim);
            }
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogClickListener != null) {
                                dialogClickListener.confirm();
                            }
                        }
                    }, 200);
                }
            });
            // As in the untitled branch, tv_center is labelled and wired as a second confirm
            // button.
            TextView tvCenter = (TextView) view.findViewById(R.id.tv_center);
            if (!TextUtils.isEmpty(confrim)) {
                tvCenter.setText(confrim);
            }
            tvCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogClickListener != null) {
                                dialogClickListener.confirm();
                            }
                        }
                    }, 200);
                }
            });
            dialog1.show();
            dialog = dialog1;
        }
        return dialog;
    }

    /**
     * Update prompt that reveals the llyt_select container. It returns null without building
     * anything when context is null. The confirm label goes on both the confirm and ok views, and
     * both report confirm(); cancel reports cancel(). Back press and outside touches close it
     * without calling either callback.
     */
    public static Dialog showUpdateDialog(final Context context, String msg, String confirm, String cancel, final int textGravity, final DialogClickListener dialogClickListener) {
        Dialog dialog = null;
        if (context == null) {
            return null;
        }

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_update_dialog, null);
        dialog.setContentView(view);

        TextView tvMsg = (TextView) view.findViewById(R.id.message);
        tvMsg.setText(msg);
        tvMsg.setGravity(textGravity | Gravity.CENTER_VERTICAL);

        view.findViewById(R.id.llyt_select).setVisibility(View.VISIBLE);

        // A final alias lets the anonymous listeners capture the dialog, because the local dialog
        // is reassigned and so cannot be captured.
        final Dialog dialog1 = dialog;

        TextView tvLeft = (TextView) view.findViewById(R.id.cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tvLeft.setText(cancel);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.cancel();
                        }
                    }
                }, 200);
            }
        });

        // Although named tvCenter, this is the view with the confirm id.
        TextView tvCenter = (TextView) view.findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(confirm)) {
            tvCenter.setText(confirm);
        }
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.confirm();
                        }
                    }
                }, 200);
            }
        });

        // ok gets the same confirm label. Its listener is attached through a second findViewById
        // call on the same id, which returns this same view.
        TextView tvOk = (TextView) view.findViewById(R.id.ok);
        if (!TextUtils.isEmpty(confirm)) {
            tvOk.setText(confirm);
        }
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.confirm();
                        }
                    }
                }, 200);
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * 强制升级弹出框
     */
    public static Dialog showForceUpadateDialog(final Context context, String msg, String center, final int textGravity, final DialogClickListener dialogClickListener) {
        // Forced-update variant: it reveals rlyt_radio and labels ok with center. Outside touches
        // are ignored, but back press still cancels the dialog, and the cancel listener below then
        // finishes the hosting Activity. Button clicks call dismiss rather than cancel, so they do
        // not trigger that finish.
        Dialog dialog = null;

        if (context == null) {
            return null;
        }

        dialog = new Dialog(context, R.style.DialogStyle);
        // Outside touches do nothing here, while setCancelable(true) leaves back press able to
        // cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_update_dialog, null);
        dialog.setContentView(view);
        // Only rlyt_radio is revealed; the cancel and confirm listeners below are still attached.
        view.findViewById(R.id.rlyt_radio).setVisibility(View.VISIBLE);

        TextView tvTip = (TextView) view.findViewById(R.id.message);
        tvTip.setText(msg);
        tvTip.setGravity(textGravity | Gravity.CENTER_VERTICAL);
        final Dialog dialog1 = dialog;

        TextView tvCancel = (TextView) view.findViewById(R.id.cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.cancel();
                        }
                    }
                }, 200);
            }
        });

        TextView tvConfirm = (TextView) view.findViewById(R.id.confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.confirm();
                        }
                    }
                }, 200);
            }
        });

        TextView tvOk = (TextView) view.findViewById(R.id.ok);
        // center is set without an emptiness check, unlike the other builders, so an empty or null
        // value clears the label.
        tvOk.setText(center);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClickListener != null) {
                            dialogClickListener.confirm();
                        }
                    }
                }, 200);
            }
        });

        // Runs only on cancel, such as a back press, not on the dismiss calls made by the buttons;
        // the cast requires an Activity context.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((Activity) context).finish();
            }
        });

        dialog.show();
        return dialog;
    }


    /**
     * List builder. It replaces the children of dialogLayout with one 40 dp row per item, puts a 1
     * px divider between rows, then pins the window to the bottom at full screen width with
     * CustomDialogAnim. items must be non-null; an empty array adds no rows.
     */
    private static Dialog ShowDialog(Context context, String title, String[] items, final DialogItemClickListener dialogClickListener) {
        final Dialog dialog;
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_radio, null);
        dialog.setContentView(view);

        // A title also reveals the long divider under it; without a title both stay as the layout
        // defines them.
        if (!TextUtils.isEmpty(title)) {
            TextView topTitle = (TextView) view.findViewById(R.id.title);
            topTitle.setVisibility(View.VISIBLE);
            topTitle.setText(title);
            view.findViewById(R.id.line_horizontal_long_1px).setVisibility(View.VISIBLE);
        }

        LinearLayout parent = (LinearLayout) view.findViewById(R.id.dialogLayout);
        // Removes any children defined in the layout, so only the generated rows and dividers
        // remain.
        parent.removeAllViews();

        LinearLayout.LayoutParams params;
        TextView divider;
        // length is kept for the last-row test inside the loop.
        final int length = items.length;
        for (int i = 0; i < items.length; i++) {
            final int which = i;

            //设置item
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dip2px(context, 40));
            params.rightMargin = 1;
            final TextView tv = new TextView(context);
            tv.setLayoutParams(params);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setText(items[i]);
            // The text color comes from a ColorStateList, so it follows the row's pressed and
            // normal states.
            ColorStateList csl = ContextCompat.getColorStateList(context, R.color.color_dialog_radio_menu_item_selector);
            tv.setTextColor(csl);
            // padding10 is read as a pixel size and applied to all four sides of each row.
            int pad = context.getResources().getDimensionPixelSize(R.dimen.padding10);
            tv.setPadding(pad, pad, pad, pad);
            //只允许一行
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            // 设置Item的背景(根据位置)
            if (i == 0) {
                // 顶部的item
                if (!TextUtils.isEmpty(title)) {
                    // With a title above it, the first row sits in the middle of the card and
                    // takes the center background, even when it is the only row.
                    tv.setBackgroundResource(R.drawable.selector_dialog_menu_item_center);
                } else {
                    // Without a title, the first row uses the top background only when more rows
                    // follow. For example, three items give top, center and bottom, while one item
                    // gives single. The i==0 test comes first, so a lone row never reaches the
                    // bottom branch.
                    if (items.length > 1) {
                        tv.setBackgroundResource(R.drawable.selector_dialog_menu_item_top);
                    } else {
                        tv.setBackgroundResource(R.drawable.selector_dialog_menu_item_single);
                    }
                }
            } else if (i == (length - 1)) {
                // 底部的item
                tv.setBackgroundResource(R.drawable.selector_dialog_menu_item_bottom);
            } else {
                // 中间的item
                tv.setBackgroundResource(R.drawable.selector_dialog_menu_item_center);
            }
            // Item的点击响应事件
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the prompt dialogs, this callback runs straight after dismiss with no
                    // delay, and passes the row text and its zero-based index.
                    dialog.dismiss();
                    if (dialogClickListener != null) {
                        dialogClickListener.confirm(tv.getText().toString(), which);
                    }
                }
            });
            //添加item
            parent.addView(tv);

            // 添加分隔线,底部分隔线需要去除
            if (i < (length - 1)) {
                // Dividers go only between rows, so n items get n-1 one-pixel lines.
                divider = new TextView(context);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                divider.setLayoutParams(params);
                // Color.parseColor accepts this #RRGGBB string; the divider is a TextView used
                // only for its background.
                divider.setBackgroundColor(Color.parseColor("#8e8e8e"));
                parent.addView(divider);
            }
        }

        // ok dismisses the dialog and reports cancel(); back press or an outside touch closes it
        // without calling the listener.
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.cancel();
                }

            }
        });

        // The window is sized and placed after setContentView and before show().
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Full screen width in pixels, read from the Activity's display metrics.
        lp.width = getScreenWidth(context);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.CustomDialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Shows a caller-built view as a full-width dialog at the given gravity with CustomDialogAnim.
     * The caller wires the view's own listeners and closes the dialog through the returned
     * reference.
     */
    public static Dialog showBottomDialog(Context context, View view, int gravity) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(context);
        mWindow.setGravity(gravity);
        mWindow.setWindowAnimations(R.style.CustomDialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Same body as showBottomDialog; both the content and the gravity come entirely from the
     * caller.
     */
    public static Dialog showGenderSelectDialog(Context context, View view, int gravity) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(context);
        mWindow.setGravity(gravity);
        mWindow.setWindowAnimations(R.style.CustomDialogAnim);
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * Centred dialog 80% as wide as the current screen width, or 80% of the current height in
     * landscape. Integer division happens before the multiplication: 1080 gives 1080/10 = 108 and
     * 108*8 = 864, and 1085 also gives 864 because the remainder is dropped.
     */
    public static Dialog showCustomDialog(Context context, View view) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the width is derived from the screen height instead of its width.
            lp.width = getScreenHeight(context) / 10 * 8;
        } else {
            lp.width = getScreenWidth(context) / 10 * 8;
        }
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 下载表格模板
     */
    public static Dialog showDownloadTemplateDialog(final Context context, final DownloadTemplateListener downloadTemplateListener) {
        // Template download form. The close icon dismisses the dialog, and download-to-phone calls
        // the listener without closing it. Submit checks the email and, when it is valid and a
        // listener exists, switches the status view to loading and passes the address on. The
        // dialog stays open for the caller to close.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_download_template, null);
        dialog.setContentView(view);
        // The status view is captured so submit can show loading and the dismiss listener can
        // reset it.
        final MultipleStatusView mMultipleStatusView = (MultipleStatusView) view.findViewById(R.id.multiple_status_view);
        //输入邮箱地址
        final EditText etEmialAddress = (EditText) view.findViewById(R.id.et_emial_address);
        //下载到手机
        TextView tvDownloadToPhone = (TextView) view.findViewById(R.id.tv_downaload_to_phone);
        //提交
        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        view.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDownloadToPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != downloadTemplateListener) {
                    downloadTemplateListener.downloadToPhone();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, empty field first and then CommonUtils.checkEmail; each
                // failure sets an inline error on the field and stops.
                if (etEmialAddress.getText().length() == 0) {
                    etEmialAddress.setError("请输入邮箱地址");
                } else if (!CommonUtils.checkEmail(etEmialAddress.getText().toString())) {
                    etEmialAddress.setError("请输入正确的邮箱格式");
                } else if (null != downloadTemplateListener) {
                    // Reached only with a valid address and a non-null listener; with a null
                    // listener a valid address does nothing, not even the loading state.
                    mMultipleStatusView.showLoading();
                    downloadTemplateListener.submit(etEmialAddress.getText().toString());
                }
            }
        });
        // On any dismissal, whether by the close icon, back press or outside touch, a loading
        // status is cleared back to none.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 1: 加载中
                if (mMultipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    mMultipleStatusView.showNone();
                }
            }
        });
        // Same 80% sizing rule as showCustomDialog, landscape included.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = getScreenHeight(context) / 10 * 8;
        } else {
            lp.width = getScreenWidth(context) / 10 * 8;
        }
        mWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    //文本输入对话框
    public static Dialog getInputDialog(final Context context, String tip, String hint, String text,
                                        final int textLength, final InputListener inputListener) {
        // Bottom input sheet. A LengthFilter caps the field at textLength characters, and a
        // counter shows current length against that cap. Save dismisses the dialog and passes the
        // text to inputListener without any validation, so empty text is passed too. Back press
        // and outside touches close it without a callback. Showing it focuses the field and raises
        // the keyboard, and any dismissal hides the keyboard, which casts context to Activity.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        dialog.setContentView(view);

        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        final EditText etConfiguration = (EditText) view.findViewById(R.id.et_configuration);
        // setFilters replaces the field's whole filter array, so this length cap is the only
        // filter left.
        etConfiguration.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
        etConfiguration.setHint(hint);
        final TextView textView = (TextView) view.findViewById(R.id.tv_length);
        // Initial counter text; for example textLength 20 shows "(0/20)".
        textView.setText("(0/" + textLength + ")");
        // Registered before the initial text is set, so the setText below also updates the
        // counter; for example "abc" with a cap of 20 shows "(3/20)".
        etConfiguration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView.setText("(" + s.length() + "/" + textLength + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A null or empty text leaves the field blank and the counter at zero.
        if (!TextUtils.isEmpty(text)) {
            etConfiguration.setText(text);
        }
        Editable etext = etConfiguration.getText();
        // Places the cursor after the last character of any prefilled text.
        Selection.setSelection(etext, etext.length());

        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read after dismiss, and the field still holds what the user typed.
                dialog.dismiss();
                if (null != inputListener) {
                    inputListener.setInputConfiguration(etConfiguration.getText().toString());
                }
            }
        });

        final Window mWindow = dialog.getWindow();
        // Anchored to the bottom and stretched to full screen width below.
        mWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(context);

        mWindow.setAttributes(lp);

        // focus is requested first, and the keyboard call is posted so it runs on a later pass of
        // the message loop, after this show callback returns.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                etConfiguration.requestFocus();
                //弹出软键盘
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showKeyboard(context, etConfiguration);
                    }
                });
            }
        });
        // hideKeyboard takes an Activity, so this cast needs an Activity context.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //收起软键盘
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.hideKeyboard((Activity) context);
                    }
                });
            }
        });

        //把dialog show 出来.
        dialog.show();

        return dialog;
    }

    //身份证输入类型
    public static Dialog getIdCardInputDialog(final Context context, String tip, String hint, String text,
                                              final int textLength, final InputListener inputListener) {
        // Same sheet as getInputDialog but with the dialog_id_card_input layout. Save checks the
        // text before closing: a lowercase x is refused, then IDCardUtil.isIDCard must accept the
        // text. Either failure shows a toast and keeps the dialog open with the text unchanged.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_id_card_input, null);
        dialog.setContentView(view);

        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);

        final EditText etConfiguration = (EditText) view.findViewById(R.id.et_configuration);
        // Same length cap and counter as the plain input dialog.
        etConfiguration.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
        etConfiguration.setHint(hint);
        final TextView textView = (TextView) view.findViewById(R.id.tv_length);
        textView.setText("(0/" + textLength + ")");
        etConfiguration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textView.setText("(" + s.length() + "/" + textLength + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (!TextUtils.isEmpty(text)) {
            etConfiguration.setText(text);
        }
        Editable etext = etConfiguration.getText();
        Selection.setSelection(etext, etext.length());

        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //大写X
                if (etConfiguration.getText().toString().contains("x")) {
                    // Any lowercase x anywhere in the text is refused before the ID check runs.
                    ToastUtils.showToastInUIThread("请输入大写X");
                    return;
                }

                // This check runs only once the lowercase test has passed, and shows its toast
                // through a different ToastUtils call.
                if (!IDCardUtil.isIDCard(etConfiguration.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入15-18位有效身份证证号码");
                    return;
                }

                // Reached only when both checks pass.
                dialog.dismiss();
                if (null != inputListener) {
                    inputListener.setInputConfiguration(etConfiguration.getText().toString());
                }
            }
        });

        final Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = getScreenWidth(context);

        mWindow.setAttributes(lp);

        // Same focus and posted keyboard request as the plain input dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                etConfiguration.requestFocus();
                //弹出软键盘
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showKeyboard(context, etConfiguration);
                    }
                });
            }
        });

        // Hides the keyboard on any dismissal; the Activity cast needs an Activity context.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //收起软键盘
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.hideKeyboard((Activity) context);
                    }
                });
            }
        });
        //把dialog show 出来.
        dialog.show();

        return dialog;
    }

    /**
     * Returns the current display width in pixels; a context that is not an Activity throws
     * ClassCastException at the cast.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns the current display height in pixels under the same Activity requirement; in
     * landscape this is the value that showCustomDialog and showDownloadTemplateDialog size from.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * Receives the saved text from both input dialogs; the ID-card dialog calls it only after its
     * checks pass.
     */
    public interface InputListener {
        void setInputConfiguration(String contnet);
    }

    /**
     * Callbacks from the template dialog; neither callback closes the dialog.
     */
    public interface DownloadTemplateListener {
        void downloadToPhone();//下载到手机

        void submit(String Emailaddress);//提交
    }

    /**
     * Button callbacks for the prompt and update dialogs, each delivered 200 ms after dismiss;
     * closing by back press or an outside touch calls neither.
     */
    public interface DialogClickListener {
        void confirm();

        void cancel();
    }

    /**
     * List dialog callbacks: confirm gets the row text and its index, and cancel comes from the ok
     * view; both run right after dismiss with no delay.
     */
    public interface DialogItemClickListener {
        void confirm(String item, int position);

        void cancel();
    }

}
