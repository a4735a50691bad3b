/*
 * Single-line text field with a tap-to-clear icon on the right, an input filter, and optional
 * grouping of the text with a separator. init installs one TextWatcher that forwards every
 * callback to an optional SimpleTextWatcher. When replacement is on, that watcher strips the
 * separator, trims to maxLength, regroups, writes the result back into the same Editable and then
 * places the cursor. Focus and text changes show or hide the icon through setClearIcoVisible, and
 * a touch released over the icon empties the field. IME commits go through PatternInputConnection,
 * which rejects any text matching limitPattern.
 */
package com.lanrerix.common.v1.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.lanrerix.common.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClearSpaceEditText extends AppCompatEditText implements
        View.OnFocusChangeListener {
    /**
     * 允许的字符
     */
    public static final String ALLOWED_CHARS_PATTERN = "[^0-9a-zA-Z+]";
    /**
     * 非法字符
     */
    public static final String PUNCTUATION_PATTERN = "[`~!@#$%^&*+=|{}':;',\\[\\]" +
            ".<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]";

    /**
     * Right-hand compound drawable used as the clear icon: the drawableRight from layout
     * attributes if one was set, otherwise icon_delete.
     */
    private Drawable clearDrawable;
    private boolean focused;
    private SimpleTextWatcher textChangeListener;
    private TextWatcher textWatcher;
    /**
     * Counted on the text with separators removed, and only applied on the replacement path of the
     * watcher.
     */
    private int maxLength = 13;
    /**
     * Zero means no colour is set, and onFocusChange then leaves the current text colour alone.
     */
    private int normalTextColor = 0;
    private int focusedTextColor = 0;


    /**
     * 是否需要清楚按钮
     */
    private boolean clearEnabled = true;

    /**
     * 是否开启规则替换
     */
    private boolean replaceEnabled = false;
    /**
     * 是否开启字符限制
     */
    private boolean limitEnabled = true;

    /**
     * 分组大小
     */
    private int groupSize = 4;

    /**
     * 是否分组
     */
    private boolean groupingEnabled = true;
    /**
     * 分隔符
     */
    String separator = " ";
    /**
     * 字符限制的正则表达式
     */
    private String limitPattern = ALLOWED_CHARS_PATTERN;

    private Context context;

    public ClearSpaceEditText(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public ClearSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public ClearSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        init();

    }

    /**
     * Converts dp to pixels for the display density and truncates; at density 3, dpToPx(10) gives
     * 30.
     */
    private int dpToPx(int x) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, getResources().getDisplayMetrics());
    }

    /**
     * Runs after super in every constructor, so attributes given to super, including a
     * drawableRight, are already applied when the right slot is read.
     */
    private void init() {
        setSingleLine(true);
        // Index 2 is the right slot in the left, top, right, bottom order of getCompoundDrawables.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
            clearDrawable = getResources().getDrawable(R.drawable.icon_delete);
        setCompoundDrawablePadding(dpToPx(15));
        // Bounds start 10dp left of zero, drawing the icon 10dp further inward; onTouchEvent moves
        // its hit area by the same 10dp.
        clearDrawable.setBounds(-dpToPx(10), 0, clearDrawable.getIntrinsicWidth() - dpToPx(10), clearDrawable.getIntrinsicHeight());
        setClearIcoVisible(false);

        setOnFocusChangeListener(this);
        // Kept in a field so that attach and detach can remove and re-add this same instance.
        this.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The external listener sees the raw change before any regrouping below.
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }
                if (s == null) {
                    setClearIcoVisible(false);
                    return;
                }
                // Only a focused field shows the icon; when unfocused it keeps whatever
                // onFocusChange set.
                if (isFocused()) {
                    setClearIcoVisible(s.length() > 0);
                }
                //不开启替换
                if (!replaceEnabled) return;
                // The Editable replace further down edits s again, and that edit calls back into
                // onTextChanged; this flag makes the nested call return at once instead of
                // regrouping twice. For empty text it stays false.
                if (skipNextChange) {
                    skipNextChange = false;
                    return;
                }
                skipNextChange = !TextUtils.isEmpty(s);

                boolean insert = false;
                // True when the changed range ends before the end of the text, i.e. an edit in the
                // middle: typing at index 1 of "123" gives "1x23", and start 1 + count 1 = 2 < 4.
                if (start + count < s.length()) {
                    insert = true;
                }
                boolean isAddCursorIndex = true;
                StringBuilder strBuilder = new StringBuilder();
                String string = s.toString();
                string = string.replace(separator, "");

                // Over the limit, either drop the newest characters from a middle edit or cut the
                // tail after an edit at the end.
                if (string.length() > maxLength) {
                    if (insert) {
                        //原字符的前index段
                        String substring = s.toString().substring(0, start + count);
                        //小于maxLength的分组大小
                        int noMax = substring.split(Pattern.quote(separator)).length - 1;
                        //超过的长度
                        int over = (string.length() - maxLength);
                        //可以删除的下角标
                        int overIndex = (start + count - noMax) - over;
                        //如果变化部分的字符串超过maxLength则直接吐掉
                        if ((string.length() - maxLength) == count) {
                            isAddCursorIndex = false;
                        }
                        // Removes the over characters ending at the change end, counted in
                        // separator-free positions. Example: "138 1234 5678 90" with "x" typed at
                        // index 1 is "1x38 1234 5678 90", 14 bare characters; noMax 0, over 1,
                        // overIndex 2 - 0 - 1 = 1, giving "1" + "381234567890". Because over
                        // equals count, the cursor is not moved later.
                        string = string.substring(0, overIndex) + string.substring(start + count - noMax);

                    } else {
                        // Edit at the end: keep the first maxLength bare characters, dropping what
                        // was appended.
                        string = string.substring(0, maxLength);
                    }
                }

                // With grouping on, the first group is 3 characters and later ones are groupSize
                // long. The separator goes in at index 3 once four characters are present, then
                // before each character whose i - 3 + 1 leaves remainder 1 modulo groupSize. With
                // the default size 4, "13812345678" becomes "138 1234 5678".
                for (int i = 0, len = string.length(); i < len; i++) {
                    strBuilder.append(string.charAt(i));

                    if (groupingEnabled && strBuilder.length() == 4) {
                        strBuilder.insert(3, separator);
                    } else {
                        int cursorIndex = i;

                        // Without grouping, every group is groupSize long; size 4 puts a separator
                        // before the 5th, 9th, and every fourth character after that.
                        if (groupingEnabled) {
                            cursorIndex = i - 3;
                        }

                        int groups = (cursorIndex + 1) / groupSize;
                        int remainder = (cursorIndex + 1) % groupSize;

                        if (groups > 0 && remainder == 1) {
                            strBuilder.insert(strBuilder.length() - 1, separator);
                        }
                    }
                }

                ((Editable) s).replace(0, s.length(), strBuilder);

                //设置光标
                if (insert && count <= 1) {
                    //从左到右覆盖
                    int cursorIndex = 0;

                    if (insert) {
                        // A count of 0 is a deletion in the middle of the text.
                        if (count == 0) {
                            //删除
                            if (start > 0) {
                                String str = s.toString();
                                // Checks the character just before the deletion point in the
                                // regrouped text; if it is the separator, the cursor lands one
                                // step further left, before it.
                                String substr = str.substring(start - 1, start);

                                if (!substr.equals(separator)) {
                                    cursorIndex = start;
                                } else {
                                    //已删除1，跳过字符
                                    cursorIndex = start - 1;
                                    setSelection(cursorIndex);
                                    return;
                                }
                            } else {

                                cursorIndex = start;
                            }
                        } else {
                            // False when the whole insertion was cut for length, and then no
                            // selection is set.
                            if (isAddCursorIndex) {
                                //增加，覆盖
                                cursorIndex = start + count;

                                if (cursorIndex > 0) {
                                    String str = s.toString();
                                    String substr = str.substring(cursorIndex - 1, cursorIndex);

                                    // When the new cursor would sit right after a separator, it
                                    // moves one more step, clamped to the text length.
                                    if (substr.equals(separator)) {
                                        //已输入1，跳过字符
                                        cursorIndex += 1;

                                        if (cursorIndex > s.length()) {
                                            cursorIndex = s.length();
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        cursorIndex = s.length();
                    }
                    setSelection(cursorIndex);

                } else {
                    //帐号直接到尾部
                    setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after the write-back above, so s already holds the regrouped text.
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Only the right slot changes; the left, top and bottom drawables are passed back unchanged.
     * With the icon disabled, the right slot is emptied, which also removes any drawableRight from
     * layout attributes.
     */
    private void setClearIcoVisible(boolean visible) {
        if (clearEnabled) {
            Drawable right = visible ? clearDrawable : null;
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    right, getCompoundDrawables()[3]);
        } else {
            if (getCompoundDrawables()[2] != null) {
                setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                        null, getCompoundDrawables()[3]);
            }
        }
    }

    /**
     * 获取真实的文案（去除补齐符号）
     */
    public String getRealText() {
        String string = getText().toString();
        // Separators are only stripped when replacement is on; otherwise the text is returned
        // exactly as typed.
        if (replaceEnabled) {
            string = string.replace(separator, "");
        }
        return string;
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops forwarding.
     */
    public void setTextChangeListener(SimpleTextWatcher textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The pattern is read here, so setEnabledLimit affects only connections created
        // afterwards. Only IME commits are filtered; key events and setText are not checked.
        if (limitEnabled) {
            return new PatternInputConnection(super.onCreateInputConnection(outAttrs), false, limitPattern);

        }
        return super.onCreateInputConnection(outAttrs);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // onAttachedToWindow adds the watcher back.
        if (textWatcher != null) {
            this.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed first, so the watcher added in init is not added twice.
        this.removeTextChangedListener(textWatcher);
        this.addTextChangedListener(textWatcher);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        // The current colour is compared first so setTextColor only runs when the colour actually
        // changes; a stored 0 is treated as unset.
        int color = getCurrentTextColor();
        if (hasFocus) {
            setClearIcoVisible(getText().length() > 0);


            if (focusedTextColor != 0 && focusedTextColor != color) {
                setTextColor(focusedTextColor);
            }
        } else {
            setClearIcoVisible(false);

            if (normalTextColor != 0 && normalTextColor != color) {
                setTextColor(normalTextColor);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                // The hit area spans from width minus total right padding to width minus plain
                // right padding, both moved 10dp left to match the icon bounds. When the icon is
                // hidden, the two padding values are equal and the range is empty, so a tap there
                // clears nothing.
                boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight() - dpToPx(10))
                        && x < (getWidth() - getPaddingRight() - dpToPx(10));
                if (isInnerWidth) {
                    // Clearing does not consume the event; it still reaches super.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only focusability changes; a field that cannot gain focus never shows the clear icon or the
     * focused colour.
     */
    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }

    /**
     * Takes effect on the next setClearIcoVisible call, that is, the next text or focus change.
     */
    public void setEnabledClear(boolean enabledClear) {
        this.clearEnabled = enabledClear;
    }

    /**
     * An empty pattern keeps the previous one, so only the flag changes.
     */
    public void setEnabledLimit(boolean enabledLimit, String limitPattern) {
        this.limitEnabled = enabledLimit;
        if (!TextUtils.isEmpty(limitPattern))
            this.limitPattern = limitPattern;
    }

    /**
     * Shared between the outer onTextChanged call and the nested one triggered by its own replace.
     */
    private boolean skipNextChange = false;

    /**
     * A groupSize of 0 or less and an empty separator keep the current values. Text already in the
     * field is regrouped only on the next edit.
     */
    public void setEnabledReplace(boolean replaceEnabled, int groupSize, String separator) {
        this.replaceEnabled = replaceEnabled;
        if (groupSize > 0)
            this.groupSize = groupSize;
        if (!TextUtils.isEmpty(separator))
            this.separator = separator;
    }

    /**
     * Only stores the colours; onFocusChange applies them at the next focus change.
     */
    public void setTextColor(@ColorInt int normalTextColor, @ColorInt int focusedTextColor) {
        this.normalTextColor = normalTextColor;
        this.focusedTextColor = focusedTextColor;
    }

    /**
     * No-op TextWatcher, so a listener overrides only the callbacks it needs.
     */
    public static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Vetoes whole commits: a single matching character rejects the entire committed string.
     */
    public class PatternInputConnection extends InputConnectionWrapper {
        private String pattern;

        public PatternInputConnection(InputConnection target, boolean mutable, String pattern) {
            super(target, mutable);
            this.pattern = pattern;
        }

        /**
         * The pattern is compiled on every commit. find() matches anywhere, so with
         * ALLOWED_CHARS_PATTERN any character other than ASCII letters, digits or '+' matches.
         */
        private boolean matchesPattern(String text) {
            Pattern pattern = Pattern.compile(this.pattern);
            Matcher matcher = pattern.matcher(text);
            return matcher.find();
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);

        }

        // 含有匹配限制规则的字符时拒绝提交
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Returning false drops the text; composing text and deletions pass through the
            // wrapped connection unchecked.
            if (matchesPattern(text.toString()))
                return false;
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean setSelection(int start, int end) {
            return super.setSelection(start, end);
        }
    }

}
