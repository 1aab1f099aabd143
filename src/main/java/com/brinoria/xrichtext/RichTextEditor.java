package com.brinoria.xrichtext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.selmenix.herowang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rich text editor: a vertical scrolling list of text blocks (EditText) and image blocks (picture
 * with a delete control). Images go in at the cursor, splitting its text block; buildEditData
 * returns the blocks in order, or none when no block holds text or an image.
 */
public class RichTextEditor extends ScrollView {

    private final LayoutInflater inflater;
    // Holds the blocks, top to bottom.
    private final LinearLayout allLayout;
    // The block that is there from the start; shouldShowFirsetEt shows or hides it.
    private final EditText firstEdit;
    // Text block that had the focus last; images are inserted at its cursor.
    private EditText lastFocusEdit;
    // Image inserted last while the focus stayed put, so the next one of a batch goes after it.
    private View lastInsertedImage;

    private final OnKeyListener keyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                return onBackspacePress((EditText) v);
            }
            return false;
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
                lastInsertedImage = null;
            }
        }
    };

    private final OnClickListener editClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap moves the cursor, so the next image goes in at the cursor again.
            lastInsertedImage = null;
        }
    };

    private final OnClickListener deleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            removeImageBlock((View) v.getParent());
        }
    };

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        setFillViewport(true);

        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.richtext_padding);
        allLayout.setPadding(padding, padding, padding, padding);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        firstEdit = createEditText("");
        firstEdit.setHint(R.string.richtext_hint);
        allLayout.addView(firstEdit);
        lastFocusEdit = firstEdit;
    }

    /**
     * Index just past the last block: adding at it appends.
     */
    public int getLastIndex() {
        return allLayout.getChildCount();
    }

    /**
     * Adds a text block holding editStr at index.
     */
    public void addEditTextAtIndex(int index, String editStr) {
        EditText editText = createEditText(editStr);
        allLayout.addView(editText, index);
    }

    /**
     * Adds an image block at index showing imagePath (a local file or a web address). html is the
     * markup the image came from, kept in its EditData.
     */
    public void addImageViewAtIndex(int index, String imagePath, String html) {
        addImageBlock(index, imagePath, html, 0);
    }

    /**
     * Inserts the image at the cursor of the focused text block, splitting the block there. Images
     * of one batch (no focus change in between) follow each other in insert order. width is the
     * width to lay the picture out at until the editor has its real width.
     */
    public void insertImage(String imagePath, int width) {
        int index;
        if (lastInsertedImage != null && lastInsertedImage.getParent() == allLayout) {
            index = allLayout.indexOfChild(lastInsertedImage) + 1;
        } else {
            index = splitAtCursor();
        }
        lastInsertedImage = addImageBlock(index, imagePath, null, width);
    }

    /**
     * With content (hasContent) an empty first text block is hidden, as the loaded blocks follow
     * it. Without content it is shown and focused, and the soft keyboard is offered.
     */
    public void shouldShowFirsetEt(boolean hasContent, Activity activity) {
        if (hasContent) {
            if (firstEdit.getText().length() == 0) {
                firstEdit.setVisibility(GONE);
                if (lastFocusEdit == firstEdit) {
                    lastFocusEdit = null;
                }
            }
        } else {
            firstEdit.setVisibility(VISIBLE);
            firstEdit.requestFocus();
            lastFocusEdit = firstEdit;
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                firstEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(firstEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }
    }

    /**
     * The blocks top to bottom: a text block gives inputStr, an image block imagePath and html.
     * Hidden blocks are left out.
     */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else if (child.getTag() instanceof EditData) {
                EditData image = (EditData) child.getTag();
                data.imagePath = image.imagePath;
                data.html = image.html;
            } else {
                continue;
            }
            dataList.add(data);
        }
        // An editor without text or images yields no data.
        for (EditData data : dataList) {
            if (data.imagePath != null || data.inputStr.length() > 0) {
                return dataList;
            }
        }
        return new ArrayList<>();
    }

    private EditText createEditText(String text) {
        EditText editText = (EditText) inflater.inflate(R.layout.richtext_edit, allLayout, false);
        editText.setOnKeyListener(keyListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnClickListener(editClickListener);
        editText.setText(text);
        return editText;
    }

    private View addImageBlock(int index, String imagePath, String html, int width) {
        View block = inflater.inflate(R.layout.richtext_image, allLayout, false);
        EditData data = new EditData();
        data.imagePath = imagePath;
        data.html = html;
        block.setTag(data);
        block.findViewById(R.id.richtext_image_delete).setOnClickListener(deleteListener);
        loadImage((ImageView) block.findViewById(R.id.richtext_image), imagePath, width);
        allLayout.addView(block, index);
        return block;
    }

    /**
     * Loads the picture with Glide and gives the view the picture's height at the view's width.
     */
    private void loadImage(final ImageView imageView, String imagePath, final int width) {
        Glide.with(getContext()).load(imagePath).asBitmap().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (resource != null && resource.getWidth() > 0) {
                    int viewWidth = imageView.getWidth();
                    if (viewWidth <= 0) {
                        viewWidth = width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
                    }
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    params.height = (int) ((long) viewWidth * resource.getHeight() / resource.getWidth());
                    imageView.setLayoutParams(params);
                }
                super.setResource(resource);
            }
        });
    }

    /**
     * Splits the focused text block at its cursor and returns the index the image goes to: above
     * the block when nothing is before the cursor, else between the two halves. Without a focused
     * block the image is appended.
     */
    private int splitAtCursor() {
        EditText edit = lastFocusEdit;
        if (edit == null || edit.getParent() != allLayout || edit.getVisibility() != VISIBLE) {
            return allLayout.getChildCount();
        }
        int index = allLayout.indexOfChild(edit);
        String text = edit.getText().toString();
        int cursor = edit.getSelectionStart();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        String before = text.substring(0, cursor);
        String after = text.substring(cursor);
        if (before.trim().length() == 0) {
            return index;
        }
        edit.setText(before);
        edit.setSelection(before.length());
        if (after.length() > 0) {
            addEditTextAtIndex(index + 1, after);
        }
        return index + 1;
    }

    /**
     * Backspace at the start of a text block removes the image above it, or joins the block to
     * the text block above it.
     */
    private boolean onBackspacePress(EditText edit) {
        if (edit.getSelectionStart() != 0 || edit.getSelectionEnd() != 0) {
            return false;
        }
        int index = allLayout.indexOfChild(edit);
        if (index <= 0) {
            return false;
        }
        View prev = allLayout.getChildAt(index - 1);
        if (prev.getTag() instanceof EditData) {
            removeImageBlock(prev);
            return true;
        }
        if (prev instanceof EditText && prev.getVisibility() == VISIBLE) {
            EditText prevEdit = (EditText) prev;
            String prevText = prevEdit.getText().toString();
            prevEdit.setText(prevText + edit.getText().toString());
            allLayout.removeView(edit);
            prevEdit.requestFocus();
            prevEdit.setSelection(prevText.length());
            lastFocusEdit = prevEdit;
            return true;
        }
        return false;
    }

    /**
     * Removes an image block and joins the text blocks that were above and below it.
     */
    private void removeImageBlock(View block) {
        int index = allLayout.indexOfChild(block);
        if (index < 0) {
            return;
        }
        if (lastInsertedImage == block) {
            lastInsertedImage = null;
        }
        allLayout.removeView(block);
        if (index > 0 && index < allLayout.getChildCount()) {
            View prev = allLayout.getChildAt(index - 1);
            View next = allLayout.getChildAt(index);
            if (prev instanceof EditText && next instanceof EditText && prev.getVisibility() == VISIBLE) {
                mergeEditTexts((EditText) prev, (EditText) next);
            }
        }
        ensureTextBlock();
    }

    /**
     * Moves the text of next to the end of prev (on a new line) and removes next.
     */
    private void mergeEditTexts(EditText prev, EditText next) {
        String prevText = prev.getText().toString();
        String nextText = next.getText().toString();
        String joined;
        // Where the text of next starts in the joined text.
        int joint;
        if (TextUtils.isEmpty(prevText.trim())) {
            joined = nextText;
            joint = 0;
        } else if (TextUtils.isEmpty(nextText.trim())) {
            joined = prevText;
            joint = prevText.length();
        } else {
            joined = prevText + "\n" + nextText;
            joint = prevText.length() + 1;
        }
        boolean hadFocus = next.hasFocus() || lastFocusEdit == next;
        prev.setText(joined);
        allLayout.removeView(next);
        if (hadFocus) {
            prev.requestFocus();
            prev.setSelection(joint);
            lastFocusEdit = prev;
        }
    }

    /**
     * Keeps at least one visible text block, so there is always somewhere to type.
     */
    private void ensureTextBlock() {
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof EditText && child.getVisibility() == VISIBLE) {
                return;
            }
        }
        if (firstEdit.getParent() == allLayout) {
            firstEdit.setVisibility(VISIBLE);
        } else {
            addEditTextAtIndex(getLastIndex(), "");
        }
    }

    /**
     * One block of the editor: a text block has inputStr, an image block imagePath (and html, the
     * markup it was loaded from, when there was one).
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
        public String html;
    }
}
