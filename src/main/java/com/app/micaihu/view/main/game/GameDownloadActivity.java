/*
 * Keeps a newest-first record of game downloads as a JSON array of string maps in app preferences.
 * The static synchronized addDownloadGame reads, edits and rewrites the whole list under the class
 * lock, so two calls in one process cannot lose each other's entry.
 */
package com.app.micaihu.view.main.game;

import android.app.Activity;

import com.app.micaihu.manager.PrefsManager;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的下载
 */
public class GameDownloadActivity extends Activity {
    public static final String DOWNLOAD_GAMES = "download_games";

    /**
     * 记录到下载列表，同一游戏只留最新一条
     */
    public static synchronized void addDownloadGame(String gameId, String title, String url, String icon,
                                                    String summary, String packageName, String path, String size) {
        List<Map<String, String>> games = GsonUtils.fromJson(PrefsManager.getInstance().getString(DOWNLOAD_GAMES, "[]"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        // A null gameId matches nothing, so entries without an id are never replaced and pile up.
        games.removeIf(game -> gameId != null && gameId.equals(game.get("gameId")));
        Map<String, String> game = new HashMap<>();
        game.put("gameId", gameId);
        game.put("title", title);
        game.put("url", url);
        game.put("icon", icon);
        game.put("summary", summary);
        game.put("packageName", packageName);
        game.put("path", path);
        game.put("size", size);
        // Index 0 keeps the newest first: list [id 1, id 2] plus id 2 gives [new id 2, id 1].
        games.add(0, game);
        PrefsManager.getInstance().putString(DOWNLOAD_GAMES, GsonUtils.toJson(games));
    }
}
