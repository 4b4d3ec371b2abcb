/*
 * Shows a fixed list of four notification entries in a RecyclerView, with pull-to-refresh and a
 * floating button that asks for delete confirmation. onCreate binds the views, fills
 * NotificationList and attaches a NotificationAdapter. A refresh swipe calls resetAdapter, which
 * wraps the same list in a fresh adapter. The floating button reuses the one AlertDialog.Builder
 * held in deleteDialog to build a new confirmation dialog on every click.
 */
package com.app.granth.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.granth.BaseActivity;
import com.app.granth.R;
import com.app.granth.dashboard.adapters.NotificationAdapter;
import com.app.granth.dashboard.model.NotificationModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {
  private  RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AlertDialog.Builder deleteDialog;
    /**
     * Created in onCreate; resetAdapter hands this same list to each new adapter it builds.
     */
    private ArrayList<NotificationModel> NotificationList = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setToolBar (getString ( R.string.title_notification));
        mSwipeRefreshLayout = findViewById (R.id.pullToRefresh);
        mRecyclerView = findViewById(R.id.mobile_lis);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteDialog is assigned further down in onCreate, which works because a click
                // can only arrive after onCreate has returned; each click sets the message,
                // buttons and cancelability on the same builder again before creating a new
                // dialog.
                deleteDialog.setMessage(getString ( R.string.msg_notification))
                        .setCancelable(false)
                        .setPositiveButton(getString ( R.string.msg_positive), new DialogInterface.OnClickListener() {
                            // Confirming shows the msg_NotificationDelete toast.
                            public void onClick(final DialogInterface dialog, final int id) {
                                showToast(getString ( R.string.msg_NotificationDelete));
                            }
                        })
                        .setNegativeButton(getString ( R.string.msg_negative), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dialog = deleteDialog.create();
                dialog.setTitle(getString ( R.string.title_confirmation ));
                dialog.show();
            }
        });
        deleteDialog = new AlertDialog.Builder(NotificationActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        /* adding color to swipe refresh layout*/
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        NotificationList = new ArrayList<NotificationModel>();
        NotificationList.add(new NotificationModel("book 1"));
        NotificationList.add(new NotificationModel("book 2"));
        NotificationList.add(new NotificationModel("book 3"));
        NotificationList.add(new NotificationModel("book 4"));
        mRecyclerView.setAdapter(new NotificationAdapter( getApplicationContext(),NotificationList ));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAdapter();
                // resetAdapter runs synchronously, so the spinner can be stopped straight away;
                // without this call the refresh indicator would keep spinning.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sets a new adapter over the same list.
     */
    public void resetAdapter ( ){
        mRecyclerView.setAdapter(new NotificationAdapter( getApplicationContext(),NotificationList ) );
    }
}
