/*
 * Binds the box list layout, whose root is a ConstraintLayout rather than the LinearLayout most
 * sibling bindings use. bind checks seven children in turn and throws naming the first absent one.
 * Those children are the number card, the more and top images, the RecyclerView, the top bar, the
 * count text and the app's TextRadioGroup. The binding then keeps the root, more image, list,
 * count text and radio group as public fields. inflate builds fragment_box_list and always routes
 * through bind, so a binding is created only when every checked view exists.
 */
package com.elletra.akbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elletra.akbox.R;
import com.elletra.akbox.widget.TextRadioGroup;

/**
 * 外机列表
 */
public final class FragmentBoxListBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, which is why getRoot here returns that type rather than
     * LinearLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 更多
     */
    @NonNull
    public final ImageView moreImage;

    /**
     * 主列表
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * 数量显示
     */
    @NonNull
    public final TextView numText;

    /**
     * 分组单选按钮
     */
    @NonNull
    public final TextRadioGroup radioGroup;

    /**
     * Receives all seven looked-up views plus the root. Only bind calls it, after every null check
     * has passed.
     */
    private FragmentBoxListBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView numCard,
            @NonNull ImageView moreImage, @NonNull ImageView topImage,
            @NonNull RecyclerView recyclerView, @NonNull RelativeLayout topLayout,
            @NonNull TextView numText, @NonNull TextRadioGroup radioGroup) {
        this.rootLayout = rootLayout;
        this.moreImage = moreImage;
        this.recyclerView = recyclerView;
        this.numText = numText;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent must be non-null when attachToParent is true. The inflate call itself never attaches,
     * so the returned root is the layout's top view, not parent.
     */
    @NonNull
    public static FragmentBoxListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_box_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBoxListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: a layout lacking rlTop passes the first four checks and stops at the fifth. The
        // exception then names rlTop even if tvNum is also gone.
        missingId: {
            id = R.id.cvNum;
            CardView numCard = rootView.findViewById(id);
            if (numCard == null) {
                break missingId;
            }

            id = R.id.ivMore;
            ImageView moreImage = rootView.findViewById(id);
            if (moreImage == null) {
                break missingId;
            }

            id = R.id.ivTop;
            ImageView topImage = rootView.findViewById(id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlTop;
            RelativeLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvNum;
            TextView numText = rootView.findViewById(id);
            if (numText == null) {
                break missingId;
            }

            id = R.id.tvRadioGroup;
            // findViewById's generic result is cast to TextRadioGroup on assignment. The view
            // declared as tvRadioGroup must be that class, or a ClassCastException is thrown here.
            TextRadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top view must be one.
            return new FragmentBoxListBinding((ConstraintLayout) rootView, numCard, moreImage,
                    topImage, recyclerView, topLayout, numText, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
