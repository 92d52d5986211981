/*
 * Plain stand-in for the vendor's suggestion search (its server can't be had): the places of the
 * stand-in's table, in the city asked, whose names hold the keyword; on the main thread.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

public class SuggestionSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		SuggestionResult result = new SuggestionResult();
		for (String[] place : Places.TABLE) {
			if (Places.inCity(place, option.city) && place[2].contains(option.keyword)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = place[2];
				result.suggestions.add(info);
			}
		}
		main.post(() -> {
			if (listener != null) {
				listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
