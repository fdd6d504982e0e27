/*
 * Shows a static list of menu categories, each a bitmap icon paired with a label, through
 * CategoryListAdapter. The entries are built once in onCreate from two parallel arrays.
 */
package com.bralerel.bestfriends;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.bralerel.bestfriends.adapter.CategoryListAdapter;
import com.bralerel.bestfriends.holder.CategoryList;

import java.util.ArrayList;
import java.util.List;

public class MenupageActivity extends Activity {

    private ListView listview;
    private CategoryListAdapter categoryListAdapter;
    private List<CategoryList> categoryList = new ArrayList<CategoryList>();
    private static final String TAG = "MenupageActivity";

    /**
     * Parallel to menuNames: index i of each array forms one entry, so both must have the same
     * length and order.
     */
    private int[] menuImage = {R.drawable.fivethouscoins, R.drawable.your_profile_icon, R.drawable.explore_friendship_icon, R.drawable.activities_icon,
                    R.drawable.leader_board_icon, R.drawable.manage_friends_icon, R.drawable.settings_icon};

    private String[] menuNames = {"Get more coins", "Your profile", "Explore friendships", "Activities",
            "Leader board", "Manage friends", "Settings"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.menupage);


        initViews();


        initManagers();


        // The loop runs over menuImage's length, so a shorter menuNames array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < menuImage.length; i++) {


            CategoryList object = new CategoryList();


            // Each icon is decoded to a full bitmap at creation time rather than loaded lazily by
            // the adapter.
            object.setCategoryIcon(BitmapFactory.decodeResource(getResources(), menuImage[i]));


            object.setCategoryName(menuNames[i]);


            categoryList.add(object);

        }


        categoryListAdapter = new CategoryListAdapter(MenupageActivity.this, categoryList);


        listview.setAdapter(categoryListAdapter);


    }


    private void initViews() {


        listview = (ListView) findViewById(R.id.listview);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflate the menu; this adds items to the action bar if it is present.


        getMenuInflater().inflate(R.menu.menu_screen, menu);


        // Returning true makes the inflated menu visible.
        return true;
    }


    private void initManagers() {


    }


}
