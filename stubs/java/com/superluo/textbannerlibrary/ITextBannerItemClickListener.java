// Stand-in for com.superluo textbannerview's click callback (the library is not served).
package com.superluo.textbannerlibrary;

import android.widget.TextView;

public interface ITextBannerItemClickListener {

    void onItemClick(TextView textView, int position);
}
