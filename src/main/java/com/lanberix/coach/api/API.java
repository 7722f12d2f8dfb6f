/*
 * Wraps each JSONParser call in a method that reads the returned JSON into plain values and saves
 * account changes through Account. getUser, the two post methods and the three get methods check
 * the top-level code. On 401 they log in again with the email stored in Account, save the new
 * token and repeat the call once with it, returning a default when that login yields no token.
 * getUser and getExercises also write user fields or the new sync time back to the stored account.
 * jPars is replaced on each call, and context serves Account storage; read failures are caught and
 * logged, giving null, zero or partial results.
 */
package com.lanberix.coach.api;

import android.content.Context;
import android.util.Log;

import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ServExercise;
import com.lanberix.workouter.saves.Account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {

	JSONParser jPars;
	Context context;

	public API(Context context) {
		this.context = context;
	}

	/**
	 * Returns the token and code, or null when code, data or data.token is missing.
	 */
	public StringResponce registerNewUser(String email, String device_id) {
		StringResponce resp = null;
		jPars = new JSONParser();
		JSONObject j = jPars.registerNewUser(email, device_id);
		try {
			int code = j.getInt("code");
			JSONObject _data = j.getJSONObject("data");
			String token = _data.getString("token");
			resp = new StringResponce(token, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogMe(j);
		return resp;
	}

	public void registerDeviceId(String device_id) {
		jPars = new JSONParser();
		JSONObject j = jPars.registerDeviceID(device_id);
		try {
			int code = j.getInt("code");
			JSONObject _data = j.getJSONObject("data");
			String token = _data.getString("token");
			new StringResponce(token, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogMe(j);
	}

	/**
	 * Returns a fresh token for the email, or null when data or data.token is missing; the
	 * re-login step of the other methods stops on that null.
	 */
	public String AUTH(String email){
		Log.i("API", "AUTH CALLED "+email);
		String token = null;
		jPars = new JSONParser();
		JSONObject j = jPars.AUTH(email);
		try {
			JSONObject _data = j.getJSONObject("data");
			token = _data.getString("token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogMe(j);
		return token;
	}
	
	/**
	 * Sends the profile fields and only logs the reply, with no code check or retry.
	 */
	public void setUserData(String token, String full_name, String ava,
			String fb_id) {
		jPars = new JSONParser();
		JSONObject j = jPars.setUserData(token, full_name, ava, fb_id);
		LogMe(j);
	}

	/**
	 * Returns data.code when the data block holds one, else the top-level code, or 0 when the
	 * reply has no code. After a 401 the call is repeated once with the new token; a second 401 is
	 * not retried.
	 */
	public int getUser(String token) {
		int code = 0;
		jPars = new JSONParser();
		JSONObject json = jPars.getUser(token);
		try {
			code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return code;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.getUser(s);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// Any missing key here skips the whole account update, including lat, lng, country and
			// city, which are only logged; by then code may already hold data.code.
			JSONObject j = json.getJSONObject("data");
			code = j.getInt("code");
			String email = j.getString("eamil");
			String ava = j.getString("avatar");
			String fullName = j.getString("fullName");
			long lat = j.getLong("lat");
			long lon = j.getLong("lng");
			String country = j.getString("country");
			String city = j.getString("city");
			// The stored account is loaded first, so the fields not set here are saved as they were.
			Account acc = new Account();
			acc.getAll(context);
			if (email != null)
				acc.email = email;
			if (ava != null)
				acc.user_photo = ava;
			if (fullName != null)
				acc.full_name = fullName;
			acc.saveUserInfo(context);
			Log.i("API", "user geted " + email + ava + fullName + lat + lon
					+ country + city);
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return code;
	}

	/**
	 * Returns the reply's time value as the sync date, or 0 when it is missing or the re-login
	 * yields no token. After a 401 the new token is saved to Account, so later calls can read it
	 * from there rather than reuse the one passed in.
	 */
	public long postExercise(String token, Program programm, int amount,
			int hp, int actionID) {
		jPars = new JSONParser();
		long sync_date = 0;
		JSONObject json = jPars
				.postExercise(token, programm, amount, hp, actionID);
		try {
			int code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return sync_date;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.postExercise(s, programm, amount, hp, actionID);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			sync_date = json.getLong("time");
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return sync_date;
	}

	/**
	 * Batch form of postExercise, with the same 401 retry and the same time-or-0 result.
	 */
	public long postExercises(String token, ArrayList<ServExercise> exercises) {
		long sync_date = 0;
		jPars = new JSONParser();
		JSONObject json = jPars.postExercises(token, exercises);
		try {
			int code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return sync_date;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.postExercises(s, exercises);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			sync_date = json.getLong("time");
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return sync_date;
	}

	/**
	 * The reply is discarded, so neither a 401 nor any other code is handled here.
	 */
	public void deleteExersice(String token, int deleteID) {
		jPars = new JSONParser();
		jPars.deleteExercise(token, deleteID);
	}

	/**
	 * Builds one ServExercise per workflow entry of each active exercise and skips inactive
	 * exercises.
	 */
	public ArrayList<ServExercise> getExercises(String token, long sync_date) {
		ArrayList<ServExercise> exercises = new ArrayList<>();
		jPars = new JSONParser();
		JSONObject json = jPars.getExercises(token, sync_date);
		try {
			int code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return exercises;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.getExercises(s, sync_date);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The sync date is saved only after the whole data array is parsed, so a parse failure
		// partway through keeps the old sync_date, for the next sync to ask again, and returns
		// the exercises parsed so far.
		try {
			long time = json.getLong("time");
			JSONArray data = json.getJSONArray("data");
			// For example, exercise 3 at level 2 with workflow [{date d1, actionId 1}, {amount 10,
			// date d2, actionId 2}] gives (3,2,0,d1,0,1) and (3,2,10,d2,0,2).
			for (int i = 0; i < data.length(); i++) {
				JSONObject jEx = data.getJSONObject(i);
				boolean isActive = jEx.getBoolean("isActive");
				if (isActive) {
					int ex_id = jEx.getInt("exercise_id");
					int level = jEx.getInt("level");
					JSONArray jWork = jEx.getJSONArray("workflow");
					if (jWork.length() > 0) {
						for (int j = 0; j < jWork.length(); j++) {
							JSONObject jFlow = jWork.getJSONObject(j);
							int amount = 0;
							// A missing amount counts as 0, while a missing date or actionId ends
							// the parse.
							try {
								amount = jFlow.getInt("amount");
							} catch (Exception e) {
							}
							long date = jFlow.getLong("date");
							int actionId = jFlow.getInt("actionId");
							ServExercise ex = new ServExercise(ex_id, level,
									amount, date, 0, actionId);
							exercises.add(ex);
						}
					} else {
						// An active exercise with an empty workflow still yields one entry, with
						// amount and date 0 and actionId 1.
						ServExercise ex = new ServExercise(ex_id, level, 0, 0,
								0, 1);
						exercises.add(ex);
					}
				}
			}
			Account acc = new Account();
			acc.getAll(context);
			acc.sync_date = time;
			acc.saveUserInfo(context);
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return exercises;
	}

	/**
	 * Uses the same 401 re-login and single retry as the other calls, then reads exercise_id and
	 * each workflow date and amount from data.
	 */
	public Program getExerciseById(String token, int id) {
		Program prog = null;
		jPars = new JSONParser();
		JSONObject json = jPars.getExerciseById(token, id);
		try {
			int code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return prog;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.getExerciseById(s, id);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONObject data = json.getJSONObject("data");
			int ex_id = data.getInt("exercise_id");
			JSONArray workflow = data.getJSONArray("workflow");
			for (int i = 0; i < workflow.length(); i++) {
				JSONObject jOb = (JSONObject) workflow.get(i);
				long date = jOb.getLong("date");
				int amount = jOb.getInt("amount");
			}
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return prog;
	}

	/**
	 * Same steps as getExerciseById, with the JSONParser call taking sync_date.
	 */
	public Program getExercisesByDate(String token, long sync_date) {
		Program prog = null;
		jPars = new JSONParser();
		JSONObject json = jPars.getExercisesByDate(token, sync_date);
		try {
			int code = json.getInt("code");
			if (code == 401) {
				Account account = new Account();
				account.getAll(context);
				String s = AUTH(account.email);
				if (s == null)
					return prog;
				account.token = s;
				account.saveUserInfo(context);
				json = jPars.getExercisesByDate(s, sync_date);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			JSONObject data = json.getJSONObject("data");
			int ex_id = data.getInt("exercise_id");
			JSONArray workflow = data.getJSONArray("workflow");
			for (int i = 0; i < workflow.length(); i++) {
				JSONObject jOb = (JSONObject) workflow.get(i);
				long date = jOb.getLong("date");
				int amount = jOb.getInt("amount");
			}
		} catch (Exception ex) {
			Log.i("ERR", "" + ex);
		}
		LogMe(json);
		return prog;
	}

	/**
	 * Writes the reply to the log under the API tag; a null reply is logged as the text null.
	 */
	public void LogMe(JSONObject j) {
		Log.i("API", "" + j);
	}
	
	
	 /**
	  * Returns the parsed page with the requested limit and skip copied in, or null when the code
	  * is not 200 or any read fails. This call has no 401 re-login.
	  */
	 public LiderboardServerData loadLiderboard(String token, int limit, int skip){
		 jPars = new JSONParser();
			JSONObject json = jPars.getLiderboard(token, limit, skip);
			try {
				 int code = json.getInt("code");
				 if(code==200){
				 LiderboardServerData data = parseJSONToLeaderboardList(json);
				 data.limit = limit;
				 data.skip = skip;
				 return data;
				 }
		 return null;
			 }catch(Exception ex){ex.printStackTrace(); return null;}
	 }
	    
        /**
         * An entry missing fullName, country or city throws, making loadLiderboard return null. An
         * entry missing hp stops the loop and keeps the earlier entries: with 5 entries where the
         * third lacks hp, the list holds 2. currentPosition is still required after the loop.
         */
        private LiderboardServerData parseJSONToLeaderboardList(JSONObject json) throws JSONException{
            LiderboardServerData serverData = new LiderboardServerData();
	 	    JSONObject data = json.getJSONObject("data");
            JSONArray userList = data.getJSONArray("leaderboard");
	 	    ArrayList<LeaderboardItem> leaderBoardList = new ArrayList<>();
	 	   
	 	    for(int i = 0; i < userList.length();i++){
	 	    	  JSONObject lbItemJSON = userList.getJSONObject(i);
	 	    	  LeaderboardItem lbItem = new LeaderboardItem();
	 	    	  lbItem.fullname = lbItemJSON.getString("fullName");
	 	    	  lbItem.country = lbItemJSON.getString("country");
	 	          lbItem.city = lbItemJSON.getString("city");
                 try {
                     lbItem.hp = lbItemJSON.getInt("hp");
                 } catch (Exception ex) {
                     ex.printStackTrace();
                     break;
                 }
	 	    	  leaderBoardList.add(lbItem);
	 	     }
                serverData.currentPosition = data.getInt("currentPosition");
                serverData.list = leaderBoardList;
                return serverData;
	 }

    /**
     * Result of loadLiderboard, where limit and skip echo the paging arguments.
     */
    public static class LiderboardServerData {
        public ArrayList<LeaderboardItem> list;
        public int limit;
        public int skip;
        public int currentPosition;
    }
}
