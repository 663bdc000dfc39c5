/*
 * Binds contact beans to list rows and filters them by name. The constructor keeps one list as
 * both the full set and the shown set, and getFilter swaps the shown set for a filtered copy while
 * the full set stays as it is. Row taps, long presses, invite taps and avatar loading are handed
 * to the listener. selectMode picks whether rows show a checkbox, an invite view or neither.
 * findPosition searches the shown set, so the index it returns matches the adapter position.
 */
package com.mivavio.libcontacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactAdapterHolder> implements Filterable {

    /**
     * Unfiltered source; every filter pass reads from this list.
     */
    private List<ContactBean> allContacts = new ArrayList<>();
    /**
     * What the rows show; this is the same object as allContacts until a filter with non-empty
     * text publishes a new list.
     */
    private List<ContactBean> shownContacts = new ArrayList<>();

    /**
     * 1 makes a tap toggle the check state, 2 shows the invite view, and any value other than 1,
     * including the default 0, sends taps to the listener.
     */
    private int selectMode = 0;
    private ContactListener<ContactBean> listener;


    /**
     * Both fields refer to the caller's list, not a copy, so changes the caller makes to that list
     * appear here after a notify.
     */
    public ContactAdapter(List<ContactBean> contacts) {
        this.shownContacts = contacts;
        this.allContacts = contacts;
    }

    /**
     * 对外提供根据索引搜索列表的方法
     */
    public int findPosition(String tag) {
        // Linear scan that returns the first shown index with that tag, or -1; for example, tags
        // A, A, B and tag "B" give 2.
        for (int i = 0; i < shownContacts.size(); i++) {
            if (shownContacts.get(i).getIndexTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint restores the full list. Otherwise a contact is kept when its
                // name contains the text, a case-sensitive substring match.
                // Runs on a worker thread: the result is shown by publishResults, on the main
                // thread.
                String charString = constraint.toString();
                List<ContactBean> matched;
                if (charString.isEmpty()) {
                    matched = allContacts;
                } else {
                    List<ContactBean> filteredList = new ArrayList<>();
                    for (ContactBean contact : allContacts) {
                        if (contact.getName().contains(charString)) {
                            filteredList.add(contact);
                        }
                    }
                    matched = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matched;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces the shown set on the main thread and redraws all rows; an empty search
                // gives back allContacts itself.
                shownContacts = (ArrayList<ContactBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return shownContacts.size();
    }

    @Override
    public void onBindViewHolder(final ContactAdapterHolder holder, int position) {

        final ContactBean bean = shownContacts.get(position);
        holder.nameView.setText(bean.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In checkbox mode a tap flips both the view and the bean, so the state survives
                // rebinding; beans marked unselectable ignore the tap.
                if (selectMode == 1) {
                    if (bean.isSelectable()) {
                        boolean isChecked = !bean.isChecked();
                        holder.checkBox.setChecked(isChecked);
                        bean.setChecked(isChecked);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }

            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(bean);
                }
                // Returning true consumes the long press only when a listener received it.
                return listener != null;
            }
        });

        // An avatar containing "intres" is treated as a drawable resource id, so "intres123" loads
        // resource 123, and a remainder that is not an integer throws NumberFormatException. Other
        // avatars, including null, go to listener.loadAvatar.
        if (bean.getAvatar() != null && bean.getAvatar().contains("intres")) {
            int res = Integer.parseInt(bean.getAvatar().replace("intres", ""));
            holder.avatarView.setImageResource(res);
        } else if (listener != null) {
            listener.loadAvatar(holder.avatarView, bean.getAvatar());
        }

        holder.inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInviteClick(bean);
                }
            }
        });
        // Visibility, check state and enabled state are set on every bind because holders are
        // recycled and may carry a previous row's state.
        holder.inviteView.setVisibility(selectMode == 2 ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(bean.isChecked());
        holder.checkBox.setEnabled(bean.isSelectable());
        holder.numberView.setText(String.valueOf(bean.getCount()));
        // The count badge is hidden when count is zero or negative.
        holder.numberView.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
        // The phone number is shown in phoneView; a null phone prints as "null".
        holder.phoneView.setText(String.format("电话号码:%s", bean.getPhone()));
    }

    @Override
    public ContactAdapterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact, viewGroup, false);
        return new ContactAdapterHolder(v);
    }

    public void setContactListener(ContactListener<ContactBean> listener) {
        this.listener = listener;
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    static class ContactAdapterHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ImageView avatarView;
        CheckBox checkBox;
        TextView numberView;
        TextView phoneView;
        TextView inviteView;

        ContactAdapterHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            checkBox = itemView.findViewById(R.id.cbCheck);
            numberView = itemView.findViewById(R.id.tvNum);
            // The phone text goes into the view with id tvTime.
            phoneView = itemView.findViewById(R.id.tvTime);
            inviteView = itemView.findViewById(R.id.tvInvite);
        }
    }
}
