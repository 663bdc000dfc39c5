/*
 * Shows a searchable contact list grouped by letter, with a side bar for jumping to a letter. The
 * view shares its contacts list with the adapter. setData refills that one list in place, sorts
 * it, hands it to the SuspensionDecoration, redraws, and refilters with the current search text.
 * Typing in the search field filters by name, and touching a side bar letter scrolls to the first
 * shown contact with that tag. getChooseContacts reads checked state from the full list.
 */
package com.mivavio.libcontacts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactView extends FrameLayout {

    private RecyclerView recyclerView;
    private WaveSideBarView sideBar;
    private CustomEditText searchEdit;
    private SuspensionDecoration decoration;

    private List<ContactBean> contacts = new ArrayList<>();
    /**
     * The adapter holds this same list object, which is why setData must clear and refill it
     * rather than assign a new one.
     */
    private ContactAdapter adapter = new ContactAdapter(contacts);

    public ContactView(Context context) {
        this(context, null);
    }

    public ContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_contact, this);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rvList);
        sideBar = findViewById(R.id.sideBar);
        searchEdit = findViewById(R.id.customEditText);

        // Starts with an empty list; setData supplies the sorted contacts later.
        decoration = new SuspensionDecoration(getContext(), new ArrayList<>());
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sideBar.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {

                int position = adapter.findPosition(letter);
                // The "↑" letter always jumps to the top, whatever findPosition returned.
                if (letter.equals("↑")) {
                    position = 0;
                }
                if (position != -1) {
                    // scrollToPositionWithOffset with offset 0 puts the matched row at the top
                    // edge instead of only bringing it into view.
                    recyclerView.scrollToPosition(position);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously on each keystroke.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public List<ContactBean> getChooseContacts() {
        List<ContactBean> beans = new ArrayList<>();
        // Scans the full list, so checked contacts hidden by the current search are still
        // returned.
        for (ContactBean bean : contacts) {
            if (bean.isChecked()) {
                beans.add(bean);
            }
        }
        return beans;
    }

    public void setContactListener(ContactListener<ContactBean> listener) {
        adapter.setContactListener(listener);
    }

    public void setData(List<ContactBean> beans, int selectType) {
        // Select type 1 keeps only beans whose sortKey is negative; other types keep all beans.
        if (selectType == 1) {
            List<ContactBean> newBeans = new ArrayList<>();
            for (ContactBean bean : beans) {
                if (bean.getSortKey() < 0) {
                    newBeans.add(bean);
                }
            }
            beans = newBeans;
        }
        contacts.clear();
        contacts.addAll(beans);
        // Sorting happens before the decoration and adapter see the list, so groups appear in
        // LetterComparator order.
        Collections.sort(contacts, new LetterComparator());
        decoration.setData(contacts);
        adapter.notifyDataSetChanged();
        // Reapplies the current search so the shown list reflects the new data.
        adapter.getFilter().filter(searchEdit.getText().toString());
        adapter.setSelectMode(selectType);
    }
}
