package com.app.granth.author;

import android.os.Bundle;
import android.widget.TextView;

import com.app.granth.BaseActivity;
import com.app.granth.R;

/**
 * The author of the "authorlist" extra: name, picture and description. Without an author (the
 * book detail had none) only the title bar shows.
 */
public class AuthorProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_profile);
        setToolBar(getString(R.string.title_author_profile));
        AuthorListModel lAuthor = (AuthorListModel) getIntent().getSerializableExtra("authorlist");
        if (lAuthor != null) {
            ((TextView) findViewById(R.id.tvAuthorName)).setText(lAuthor.getName());
            ((TextView) findViewById(R.id.tvAuthorDescription)).setText(lAuthor.getDescription());
            loadImage(this, lAuthor.getImage(), findViewById(R.id.ivAuthor));
        }
    }
}
