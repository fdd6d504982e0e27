/*
 * Stand-in for the game's server (the quiz backend behind /api/..., and the Facebook Graph call
 * /{fbid}?fields=cover), which cannot be reached here. A small HTTP server on a loopback port with
 * its state in memory: the people of people.json beside it are the Facebook users and each
 * other's friends; every answer is computed from what was sent and what the server holds.
 * Only the tests and the start run it.
 */
package com.bralerel.bestfriends.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The game's server. start() binds 127.0.0.1 on a free port; the app reaches it through the
 * system property bestfriends.server = url().
 */
public final class StandInServer {

	/** Config the app stores and reads by key (prices in coins, invitation reward in points). */
	private static final int BUY_TIME = 10, REMOVE_CHOICE = 15, ANSWER_CORRECTION = 20, INVITING_EARNED_PTS = 25;
	private static final int START_COINS = 100;
	/** Outcomes of one answer. */
	private static final int CORRECT = 0, MISTAKEN = 1, TIME_OUT = 2, NOT_RECOGNIZED = 3;
	private static final String[] CASE_NAMES = {"Correct", "Mistaken", "TimeOut", "NotRecognized"};

	/** One person of people.json: a Facebook user, and a player once signed in. */
	private static final class Person {
		String facebookid, firstname, lastname, gender, says, checked_in;
		int app_user;
		transient int id, points, coins;
		/** played: signed in again or submitted a round (user_did_not_play "N"). */
		transient boolean signedIn, played;
	}

	/** One question of a round, about the friend answer. */
	private static final class Question {
		String id;
		int type;
		String text;
		Person answer;
		int outcome = TIME_OUT;
		Person picked;
		Map<String, Object> activity;
	}

	/** One quiz round: its questions (about the first four options) and its answer options. */
	private static final class Round {
		int id;
		Person player;
		List<Person> options;
		List<Question> questions = new ArrayList<>();
		boolean submitted, ended;
	}

	private final Gson gson = new Gson();
	private final HttpServer server;
	private final List<Person> people;
	private final int[][] given;   // given[a][b]: points a made b win or lose
	private final int[][] asked;   // asked[a][b]: questions a answered about b
	private final Map<String, int[]> prefs = new HashMap<>();  // "a:b" -> {play_on_him, play_on_me, hide_friend}
	private final Set<String> invited = new HashSet<>();        // "a:b": a invited b
	private final Map<String, Person> sessions = new HashMap<>();
	private final Map<Integer, Round> rounds = new HashMap<>();
	private final Map<String, Question> questions = new HashMap<>();
	private final List<Map<String, Object>> activities = new ArrayList<>();
	private final Map<String, List<Map<String, String>>> received = new HashMap<>();
	private int lastRound, lastQuestion;

	private StandInServer() throws IOException {
		try (InputStreamReader in = new InputStreamReader(
				StandInServer.class.getResourceAsStream("people.json"), StandardCharsets.UTF_8)) {
			people = gson.fromJson(JsonParser.parseReader(in).getAsJsonObject().get("people"),
					new TypeToken<List<Person>>() {}.getType());
		}
		for (int i = 0; i < people.size(); i++) {
			Person p = people.get(i);
			p.id = i + 1;
			p.coins = START_COINS;
		}
		given = new int[people.size() + 1][people.size() + 1];
		asked = new int[people.size() + 1][people.size() + 1];
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "application/json", bytes(gson.toJson(error(500, String.valueOf(e)))));
			} finally {
				exchange.close();
			}
		});
	}

	/** Binds 127.0.0.1 on a free port, starts and returns the server. */
	public static StandInServer start() {
		try {
			StandInServer s = new StandInServer();
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** "http://127.0.0.1:PORT", the value for the system property bestfriends.server. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The parameters of each request made to this path (e.g. "/api/login"), in order. */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> params : received.getOrDefault(path, Collections.emptyList())) {
			list.add(new LinkedHashMap<>(params));
		}
		return list;
	}

	/** The person as the server holds them (user_id, names, total_points, total_coins, ...), or null. */
	public synchronized Map<String, Object> user(String facebookId) {
		Person p = byFbid(facebookId);
		return p == null ? null : userJson(p, null);
	}

	/** What the server holds between a person and a friend (points, play/hide flags), or null. */
	public synchronized Map<String, Object> friend(String facebookId, String friendFacebookId) {
		Person p = byFbid(facebookId), f = byFbid(friendFacebookId);
		return p == null || f == null || p == f ? null : friendJson(p, f);
	}

	// ---- HTTP ----

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
		received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);

		Matcher image = Pattern.compile("/(picture|cover)/(\\w+)\\.png").matcher(path);
		if (image.matches() && byFbid(image.group(2)) != null) {
			send(exchange, 200, "image/png", png(image.group(1).equals("cover"), image.group(2)));
			return;
		}
		if (path.startsWith("/post/") && questions.containsKey(path.substring(6))) {
			Question q = questions.get(path.substring(6));
			String html = "<html><body><h3>" + q.answer.firstname + " " + q.answer.lastname + "</h3><p>"
					+ q.text + "</p></body></html>";
			send(exchange, 200, "text/html; charset=utf-8", bytes(html));
			return;
		}
		if (!path.startsWith("/api/")) {
			graph(exchange, path.substring(1), params);
			return;
		}
		Object answer;
		if (path.equals("/api/login")) {
			answer = login(params);
		} else if (path.equals("/api/get-config")) {
			answer = map("status", "success", "data", configList());
		} else {
			Person me = sessions.get(params.get("session_id"));
			answer = me == null ? error(401, "Sorry! Your session expired.") : api(path, me, params);
		}
		if (answer == null) {
			send(exchange, 404, "application/json", bytes(gson.toJson(error(404, "No such endpoint: " + path))));
		} else {
			send(exchange, 200, "application/json; charset=utf-8", bytes(gson.toJson(answer)));
		}
	}

	private Object api(String path, Person me, Map<String, String> p) {
		switch (path) {
		case "/api/user":
			return map("status", "success", "code", 200, "data",
					map("user", userJson(me, null), "best_friends", bestFriends(me)));
		case "/api/friends":
			return friends(me);
		case "/api/friend": {
			Person f = friendOf(me, p.get("friend_id"));
			return f == null ? error(400, "Unknown friend")
					: map("status", "success", "data", map("friend", friendJson(me, f), "best_friends", bestFriends(f)));
		}
		case "/api/hasactivity":
			return hasActivity(me, p.get("date"));
		case "/api/activitylist":
			return activityList(me);
		case "/api/leaderboard":
			return leaderboard(me);
		case "/api/preference": {
			Person f = friendOf(me, p.get("friend_id"));
			if (f == null) {
				return error(400, "Unknown friend");
			}
			int[] pref = pref(me, f);
			pref[0] = number(p.get("play_on_him"), pref[0]);
			pref[1] = number(p.get("play_on_me"), pref[1]);
			pref[2] = number(p.get("hide_friend"), pref[2]);
			return map("status", "success", "code", 200, "data",
					map("user", userJson(me, null), "best_friends", bestFriends(me)));
		}
		case "/api/quiz/hide-friends":
			for (Person f : friendsIn(me, p.get("friends"))) {
				int[] pref = pref(me, f);
				pref[2] = pref[2] == 0 ? 1 : 0;
				if (pref[2] == 1) {
					pref[0] = 0;
					pref[1] = 0;
				}
			}
			return map("status", "success", "code", 200);
		case "/api/quiz/invite-friends":
			for (Person f : friendsIn(me, p.get("friends"))) {
				invited.add(me.id + ":" + f.id);
			}
			return map("status", "success", "code", 200);
		case "/api/quiz/start":
			return startQuiz(me);
		case "/api/quiz/submit":
			return submit(me, p);
		case "/api/quiz/correct-answer":
			return correctAnswer(me, p);
		case "/api/quiz/round-end": {
			Round r = rounds.get(number(p.get("round_id"), -1));
			if (r == null || r.player != me) {
				return error(400, "Unknown round");
			}
			r.ended = true;
			return map("status", "success", "code", 200);
		}
		case "/api/logout":
			sessions.remove(p.get("session_id"));
			return map("status", "success", "code", 200);
		default:
			return null;
		}
	}

	// ---- sign in, profile, friends ----

	private Object login(Map<String, String> p) {
		Person me = byFbid(p.get("facebook_id"));
		if (me == null) {
			return map("status", "error", "code", "500", "message", "Unknown Facebook user");
		}
		if (me.signedIn) {
			me.played = true;
		} else {
			me.signedIn = true;
			me.app_user = 1;
			// Friends who invited this person get their reward now that the invitation is accepted.
			for (Person inviter : people) {
				if (invited.contains(inviter.id + ":" + me.id)) {
					inviter.points += INVITING_EARNED_PTS;
					given[me.id][inviter.id] += INVITING_EARNED_PTS;
					addActivity(inviter, me, 2, "pts_received = " + INVITING_EARNED_PTS + ";");
				}
			}
		}
		String sessionId = UUID.randomUUID().toString();
		sessions.put(sessionId, me);
		return map("status", "success", "code", "200", "data",
				map("session_id", sessionId, "user", userJson(me, null), "best_friends", bestFriends(me)));
	}

	/** Friends who use the app are active, the others inactive. */
	private Object friends(Person me) {
		List<Object> active = new ArrayList<>(), inactive = new ArrayList<>();
		for (Person f : people) {
			if (f != me) {
				(f.app_user == 1 ? active : inactive).add(friendJson(me, f));
			}
		}
		return map("status", "success", "data", map("active_friends", active, "inactive_friends", inactive));
	}

	/** The player and their non-hidden friends, by total_points, highest first (ties in file order). */
	private Object leaderboard(Person me) {
		List<Person> board = new ArrayList<>();
		for (Person f : people) {
			if (f == me || pref(me, f)[2] == 0) {
				board.add(f);
			}
		}
		board.sort((a, b) -> b.points - a.points);
		List<Object> list = new ArrayList<>();
		for (Person f : board) {
			list.add(userJson(f, me));
		}
		return map("status", "success", "data", map("leaderboard", list));
	}

	/** The UserObject shape; mutualscore and invite are as seen by viewer, when given. */
	private Map<String, Object> userJson(Person p, Person viewer) {
		int gave = 0, got = 0;
		for (Person f : people) {
			gave += given[p.id][f.id];
			got += given[f.id][p.id];
		}
		Map<String, Object> u = map("user_id", p.id, "facebookid", p.facebookid, "firstname", p.firstname,
				"lastname", p.lastname, "gender", p.gender, "pic_url", url() + "/picture/" + p.facebookid + ".png",
				"square_pic_url", url() + "/picture/" + p.facebookid + ".png", "total_points", p.points,
				"total_coins", p.coins, "points_given_to_all_users", gave, "points_got_from_all_users", got,
				"app_user", p.app_user, "user_did_not_play", p.played ? "N" : "Y");
		if (viewer != null && viewer != p) {
			u.put("mutualscore", given[viewer.id][p.id] + given[p.id][viewer.id]);
			u.put("invite", invited.contains(viewer.id + ":" + p.id) ? 1 : 0);
		}
		return u;
	}

	/** The FriendObject / RetrieveFriends shape: friend f as seen by me. */
	private Map<String, Object> friendJson(Person me, Person f) {
		int[] pref = pref(me, f);
		return map("friend_id", f.id, "friend_fbid", f.facebookid, "points_given_to_user", given[me.id][f.id],
				"points_got_from_user", given[f.id][me.id], "points_got_together", given[me.id][f.id] + given[f.id][me.id],
				"loggedin_user_play_on_user", pref[0], "user_play_on_loggedin_user", pref[1],
				"loggedin_user_never_play_on_user", pref[2], "user_did_not_play_on_friend", asked[me.id][f.id] == 0 ? 1 : 0,
				"friend_did_not_play_on_user", asked[f.id][me.id] == 0 ? 1 : 0, "user", userJson(f, me));
	}

	/** The friend p made win most points, and the one who made p win most (first one on a tie). */
	private Map<String, Object> bestFriends(Person p) {
		Person gaveTo = null, gotFrom = null;
		for (Person f : people) {
			if (f != p) {
				if (gaveTo == null || given[p.id][f.id] > given[p.id][gaveTo.id]) {
					gaveTo = f;
				}
				if (gotFrom == null || given[f.id][p.id] > given[gotFrom.id][p.id]) {
					gotFrom = f;
				}
			}
		}
		return gaveTo == null ? null
				: map("gave_most_points_to", friendJson(p, gaveTo), "got_most_points_from", friendJson(p, gotFrom));
	}

	// ---- activities ----

	private void addActivity(Person onWhom, Person fromWhom, int typeId, String data) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Map<String, Object> a = map("id", activities.size() + 1, "date", format.format(new Date()), "onWhome", onWhom.id,
				"fromWhom", fromWhom.id, "fb_id", fromWhom.facebookid, "typeId", typeId, "notified", 0, "data", data);
		activities.add(a);
	}

	/** Activities about me, newest first, leaving out the friends I hide. */
	private List<Map<String, Object>> activitiesOf(Person me) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> a : activities) {
			if ((int) a.get("onWhome") == me.id && pref(me, people.get((int) a.get("fromWhom") - 1))[2] == 0) {
				list.add(0, a);
			}
		}
		return list;
	}

	/** True when an activity not listed yet came at or after date (any, with no date). */
	private Object hasActivity(Person me, String date) {
		boolean any = false;
		for (Map<String, Object> a : activitiesOf(me)) {
			any |= (int) a.get("notified") == 0 && (date == null || date.isEmpty() || ((String) a.get("date")).compareTo(date) >= 0);
		}
		return map("status", "success", "data", map("activities", any));
	}

	/** Lists my activities, then marks them notified. */
	private Object activityList(Person me) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> a : activitiesOf(me)) {
			list.add(new LinkedHashMap<>(a));
			a.put("notified", 1);
		}
		return map("status", "success", "data", map("activities", list));
	}

	// ---- quiz ----

	private List<Map<String, Object>> configList() {
		List<Map<String, Object>> list = new ArrayList<>();
		list.add(map("config_key", "BUY_TIME", "config_value", BUY_TIME));
		list.add(map("config_key", "REMOVE_CHOICE", "config_value", REMOVE_CHOICE));
		list.add(map("config_key", "ANSWER_CORRECTION", "config_value", ANSWER_CORRECTION));
		list.add(map("config_key", "inviting_earned_pts", "config_value", INVITING_EARNED_PTS));
		return list;
	}

	private Map<String, Object> appConfig() {
		return map("price_to_add_more_time", BUY_TIME, "price_to_correct_answer", ANSWER_CORRECTION,
				"price_for_remove_choice", REMOVE_CHOICE);
	}

	/**
	 * Four questions about four of my non-hidden friends, with up to five of them as answer
	 * options. The app drops each question's answer from the options after it, so question n is
	 * played with 6 - n options.
	 */
	private Object startQuiz(Person me) {
		List<Person> candidates = new ArrayList<>();
		for (Person f : people) {
			if (f != me && pref(me, f)[2] == 0) {
				candidates.add(f);
			}
		}
		if (candidates.size() < 4) {
			return error(400, "Not enough friends to make questions");
		}
		Round r = new Round();
		r.id = ++lastRound;
		r.player = me;
		Random random = new Random(r.id * 31L + me.id);
		Collections.shuffle(candidates, random);
		r.options = new ArrayList<>(candidates.subList(0, Math.min(5, candidates.size())));
		List<Object> questionList = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			Question q = new Question();
			q.id = String.valueOf(++lastQuestion);
			q.answer = r.options.get(i);
			q.type = random.nextBoolean() ? 1 : 2;  // "Who says" / "Who checked in at": text types
			q.text = q.type == 1 ? "\u201c" + q.answer.says + "\u201d" : q.answer.checked_in;
			r.questions.add(q);
			questions.put(q.id, q);
			questionList.add(questionJson(q));
		}
		rounds.put(r.id, r);
		List<Person> shown = new ArrayList<>(r.options);
		Collections.shuffle(shown, random);
		List<Object> options = new ArrayList<>();
		for (Person f : shown) {
			options.add(friendJson(me, f));
		}
		return map("status", "success", "quiz_id", String.valueOf(r.id), "questions",
				map("question_set_id", String.valueOf(r.id), "questions", questionList,
						"answer_options", options, "app_config", appConfig()));
	}

	private Map<String, Object> questionJson(Question q) {
		return map("question_id", q.id, "question_type", q.type, "question_text", q.text,
				"question_answer", q.answer.facebookid, "fb_post_url", url() + "/post/" + q.id);
	}

	/** Scores the answers against the round's questions and updates points and coins. */
	private Object submit(Person me, Map<String, String> p) {
		Round r = rounds.get(number(p.get("quiz_id"), -1));
		if (r == null || r.player != me || r.submitted) {
			return error(400, "Unknown or already submitted quiz");
		}
		JsonObject answers = JsonParser.parseString(p.getOrDefault("answers", "{}")).getAsJsonObject();
		JsonArray ids = array(answers, "questions"), picks = array(answers, "answers"), times = array(answers, "time_taken");
		int coinsEarned = 0;
		for (int i = 0; i < ids.size(); i++) {
			coinsEarned += i < times.size() && !times.get(i).isJsonNull() ? Math.max(0, times.get(i).getAsInt()) : 0;
		}
		r.submitted = true;
		me.played = true;
		me.points = number(p.get("total_points"), me.points);
		me.coins = number(p.get("total_coins"), me.coins);
		int pointsEarned = 0;
		for (Question q : r.questions) {
			String pick = null;
			for (int i = 0; i < ids.size(); i++) {
				if (!ids.get(i).isJsonNull() && ids.get(i).getAsString().equals(q.id) && i < picks.size()
						&& !picks.get(i).isJsonNull()) {
					pick = picks.get(i).getAsString();
				}
			}
			q.picked = null;
			if (pick == null || pick.isEmpty() || pick.equals("null")) {
				q.outcome = TIME_OUT;
			} else if (pick.equals(q.answer.facebookid)) {
				q.outcome = CORRECT;
			} else {
				for (Person f : r.options) {
					q.picked = f.facebookid.equals(pick) ? f : q.picked;
				}
				q.outcome = q.picked == null ? NOT_RECOGNIZED : MISTAKEN;
			}
			apply(r, q, 1);
			pointsEarned += playerPoints(r, q);
			asked[me.id][q.answer.id]++;
			addActivity(q.answer, me, 1, caseData(r, q));
			q.activity = activities.get(activities.size() - 1);
		}
		List<Object> items = new ArrayList<>();
		for (Question q : r.questions) {
			items.add(map("question", questionJson(q), "correct_answer_user", userJson(q.answer, me),
					"correct", q.outcome == CORRECT ? 1 : 0, "points_earned", playerPoints(r, q),
					"wrong_answer_affected_user1", userJson(me, null),
					"wrong_answer_affected_user2", userJson(q.picked != null ? q.picked : q.answer, me),
					"correct_answer_app_config", appConfig()));
		}
		List<Object> played = new ArrayList<>();
		for (Person f : r.options) {
			played.add(friendJson(me, f));
		}
		Map<String, Object> result = map("question_set_id", r.id, "points_earned", pointsEarned,
				"coins_earned", coinsEarned, "score_list", scoreList(r), "result_items", items,
				"current_user", userJson(me, null), "played_friends", played);
		if (r.options.size() > 4) {
			result.put("fifth_answer_user", userJson(r.options.get(4), me));
		}
		return map("status", "success", "quizz_id", String.valueOf(r.id), "result", result);
	}

	/**
	 * Marks a question of a submitted round right, rescoring it, for the correction price this
	 * server announces (ANSWER_CORRECTION, price_to_correct_answer); the app always sends price=1.
	 */
	private Object correctAnswer(Person me, Map<String, String> p) {
		Round r = rounds.get(number(p.get("question_set_id"), -1));
		Question q = questions.get(p.get("question_id"));
		int price = ANSWER_CORRECTION;
		if (r == null || r.player != me || !r.submitted || q == null || !r.questions.contains(q)) {
			return map("status", "error", "code", 300, "message", "This question is not in one of your rounds.");
		}
		if (r.ended) {
			return map("status", "error", "code", 300, "message", "This round has ended.");
		}
		if (q.outcome == CORRECT) {
			return map("status", "error", "code", 300, "message", "This answer is already correct.");
		}
		if (me.coins < price) {
			return map("status", "error", "code", 300, "message",
					"You need " + price + " coins to correct this answer, you have " + me.coins + ".");
		}
		apply(r, q, -1);
		q.outcome = CORRECT;
		q.picked = null;
		apply(r, q, 1);
		me.coins -= price;
		q.activity.put("data", caseData(r, q));
		List<Object> users = new ArrayList<>();
		for (Person f : r.options) {
			users.add(userJson(f, me));
		}
		return map("status", "success", "code", 200, "result_items", users, "score_list", scoreList(r),
				"user", userJson(me, null));
	}

	/**
	 * Adds (sign 1) or takes back (sign -1) the points of one answer. Right on question n: the
	 * player and the friend win 6 - n. Time out: both lose 1. Wrong friend picked: the player
	 * loses 2, the friend asked about and the friend picked lose 1 each.
	 */
	private void apply(Round r, Question q, int sign) {
		int points = q.outcome == CORRECT ? 5 - r.questions.indexOf(q) : -1;
		change(r.player, q.answer, sign * points);
		if (q.picked != null) {
			change(r.player, q.picked, -sign);
		}
	}

	private void change(Person player, Person friend, int points) {
		player.points += points;
		friend.points += points;
		given[player.id][friend.id] += points;
	}

	private int playerPoints(Round r, Question q) {
		return q.outcome == CORRECT ? 5 - r.questions.indexOf(q) : q.picked != null ? -2 : -1;
	}

	/** The points each option friend won or lost in the round (its leaf), in option order. */
	private List<Object> scoreList(Round r) {
		List<Object> list = new ArrayList<>();
		for (Person f : r.options) {
			int leaf = 0;
			for (Question q : r.questions) {
				leaf += (q.answer == f ? (q.outcome == CORRECT ? 5 - r.questions.indexOf(q) : -1) : 0)
						+ (q.picked == f ? -1 : 0);
			}
			list.add(map("leaf_point", leaf));
		}
		return list;
	}

	private String caseData(Round r, Question q) {
		int points = q.outcome == CORRECT ? 5 - r.questions.indexOf(q) : -1;
		return "case = \"" + CASE_NAMES[q.outcome] + "\"; pts_received = " + points + ";";
	}

	// ---- Graph and images ----

	private void graph(HttpExchange exchange, String fbid, Map<String, String> p) throws IOException {
		Person person = byFbid(fbid);
		Object answer;
		if (person == null) {
			answer = map("error", map("message", "Unsupported get request.", "type", "GraphMethodException", "code", 100));
		} else if (p.getOrDefault("fields", "").contains("cover")) {
			answer = map("id", fbid, "cover", map("id", fbid + "1", "offset_y", 0, "source", url() + "/cover/" + fbid + ".png"));
		} else {
			answer = map("id", fbid);
		}
		send(exchange, person == null ? 400 : 200, "application/json; charset=utf-8", bytes(gson.toJson(answer)));
	}

	/** A small picture (a silhouette) or cover (a gradient) in the person's own colour. */
	private byte[] png(boolean cover, String fbid) throws IOException {
		Color color = Color.getHSBColor(Math.floorMod(fbid.hashCode(), 12) / 12f, 0.5f, 0.8f);
		BufferedImage image = new BufferedImage(cover ? 480 : 100, cover ? 180 : 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		if (cover) {
			g.setColor(color.darker());
			g.fillRect(0, 0, 480, 180);
		} else {
			g.setColor(color);
			g.fillRect(0, 0, 100, 100);
			g.setColor(Color.WHITE);
			g.fillOval(32, 14, 36, 36);
			g.fillOval(14, 56, 72, 64);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- helpers ----

	private Person byFbid(String fbid) {
		for (Person p : people) {
			if (p.facebookid.equals(fbid)) {
				return p;
			}
		}
		return null;
	}

	/** A friend of me by friend_id (= their user_id). */
	private Person friendOf(Person me, String friendId) {
		int id = number(friendId, 0);
		return id < 1 || id > people.size() || id == me.id ? null : people.get(id - 1);
	}

	/** The friends named in "42" or "[1, 2]". */
	private List<Person> friendsIn(Person me, String ids) {
		List<Person> list = new ArrayList<>();
		Matcher m = Pattern.compile("\\d+").matcher(ids == null ? "" : ids);
		while (m.find()) {
			Person f = friendOf(me, m.group());
			if (f != null) {
				list.add(f);
			}
		}
		return list;
	}

	private int[] pref(Person me, Person f) {
		return prefs.computeIfAbsent(me.id + ":" + f.id, k -> new int[] {1, 1, 0});
	}

	private static int number(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static Map<String, Object> error(int code, String message) {
		return map("status", "error", "code", code, "message", message);
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
