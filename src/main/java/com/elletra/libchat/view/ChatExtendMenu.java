/*
 * Shows a grid of extension-menu entries, each an icon over a label, and routes taps to per-entry
 * listeners. Callers register entries with addItem or addItemByTitleRes, which only append to a
 * private list. Nothing is shown until updateAdapter builds an ItemAdapter over that list.
 * ItemAdapter binds each entry into a ChatMenuItem view and, on a tap, passes the entry's own
 * itemId to its listener through onItemClick, which forwards to onClick.
 */
package com.elletra.libchat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elletra.libchat.R;
import com.elletra.libchat.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatExtendMenu extends GridView {

    protected Context context;
    private List<ChatMenuItemModel> menuItems = new ArrayList<ChatMenuItemModel>();

    public ChatExtendMenu(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public ChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ChatExtendMenu(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Shared by every constructor. With a null attrs set, as from the one-argument constructor, no
     * numColumns attribute is found and the grid falls back to 4 columns.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // 应用自定义属性文件
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatExtendMenu);
        // 获取GridView可以显示条目的列数
        int numColumns = array.getInt(R.styleable.ChatExtendMenu_numColumns, 4);
        // The TypedArray is recycled as soon as its single value is read, because it is a pooled
        // object that must not be used after recycling.
        array.recycle();

        setNumColumns(numColumns);

        // Columns stretch to share the full width equally.
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rows are 8dp apart, converted to pixels for the current screen density.
        setVerticalSpacing(DensityUtils.dp2px(context, 8.0F));
    }

    /**
     * Call this after the entries are registered, because the adapter is built over menuItems at
     * this point. Each call replaces the previous adapter with a new one over the same list.
     */
    public void updateAdapter() {
        setAdapter(new ItemAdapter(context, menuItems));
    }

    /**
     * register menu item. 注册相关扩展菜单项
     *
     * @param titleId  标题字符串资源ID
     * @param drawableRes 图片ID
     * @param itemId   itemId
     * @param listener 扩展菜单点击事件监听接口
     */
    public void addItemByTitleRes(int titleId, int drawableRes, int itemId,
                          EaseChatExtendMenuItemClickListener listener) {
        // Resolves the string resource in the view's context, then registers the entry exactly as
        // addItem does.
        String name = context.getString(titleId);
        addItem(name, drawableRes, itemId, listener);
    }

    /**
     * register menu item. 注册相关扩展菜单项
     *
     * @param name     item名称
     * @param drawableRes 图片ID
     * @param itemId   itemId
     * @param listener 扩展菜单点击事件监听接口
     */
    public void addItem(String name, int drawableRes, int itemId,
                        EaseChatExtendMenuItemClickListener listener) {
        // Entries are appended in call order, which becomes grid order. Duplicate itemIds are kept
        // as separate entries.
        ChatMenuItemModel item = new ChatMenuItemModel();
        item.title = name;
        item.iconRes = drawableRes;
        // The caller's itemId is what the listener receives, not the grid position.
        item.itemId = itemId;
        item.clickListener = listener;
        menuItems.add(item);
    }

    /**
     * 菜单项点击事件监听接口
     *
     */
    public interface EaseChatExtendMenuItemClickListener {
        /**
         * 扩展菜单点击事件
         */
        default void onItemClick(int itemId, View view) {
            // The adapter calls this entry point. By default it only forwards to onClick, so an
            // implementer need only supply onClick.
            onClick(itemId, view);
        }

        void onClick(int itemId, View view);
    }

    /**
     * Binds each entry into a ChatMenuItem view that is built in code rather than inflated from a
     * layout resource.
     */
    private class ItemAdapter extends ArrayAdapter<ChatMenuItemModel> {

        private Context context;

        public ItemAdapter(Context context, List<ChatMenuItemModel> objects) {
            super(context, 1, objects);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view is reused as it is and only rebound, since every view this adapter
            // creates is a ChatMenuItem.
            if (convertView == null)
                convertView = new ChatExtendMenu.ChatMenuItem(context);

            ChatMenuItem view = (ChatExtendMenu.ChatMenuItem) convertView;
            // 设置扩展菜单展示图片
            view.setIconResource(getItem(position).iconRes);
            // 设置扩展菜单显示标题
            view.setLabelText(getItem(position).title);
            // A new listener is attached on each bind, so a recycled view reports the entry at its
            // current position. Entries without a listener ignore taps.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 设置扩展菜单点击事件
                    if (getItem(position).clickListener != null)
                        getItem(position).clickListener.onItemClick(getItem(position).itemId, v);
                }
            });
            return convertView;
        }

    }

    /**
     * 扩展菜单消息实体类
     *
     */
    class ChatMenuItemModel {
        String title; // 标题
        int iconRes; // 图片
        int itemId; // 标识ID
        EaseChatExtendMenuItemClickListener clickListener; // Item点击事件
    }

    /**
     * A single grid cell. It inflates item_chat_menu into itself and keeps the image and text
     * children for rebinding.
     */
    class ChatMenuItem extends LinearLayout {

        private ImageView icon;
        private TextView label;

        public ChatMenuItem(Context context) {
            super(context);
            inflateView(context, null);
        }


        private void inflateView(Context context, AttributeSet attrs) {
            LayoutInflater.from(context).inflate(R.layout.item_chat_menu, this);
            icon = findViewById(R.id.image);
            label = findViewById(R.id.text);
        }

        public void setIconResource(int resId) {
            // The icon is set as the ImageView background, so it is stretched to the view's bounds
            // instead of being scaled as image content.
            icon.setBackgroundResource(resId);
        }

        public void setLabelText(String text) {
            label.setText(text);
        }
    }
}
