/*
 * Sends the app's requests to a server and parses each response body into a JSONObject, covering
 * user and device registration, an email lookup, the user profile, exercise records and a
 * leaderboard page. Each request method makes a new DefaultHttpClient, sends any body as one
 * "data" field holding JSON text, and passes the token in an X-User-Token header on authenticated
 * calls. The response stream is stored in the field is before getJSON reads and closes it, and
 * json and jObj are overwritten by every call. Most methods add the HTTP status under "code";
 * caught exceptions are only printed, so a failure shows up as null, an object without "code", or,
 * for deleteExercise, no sign at all.
 */
package com.lanberix.coach.api;

import android.util.Log;

import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;
import com.lanberix.workouter.database.ServExercise;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * The stream, body text and parsed result of this parser's current request.
	 */
	InputStream is = null;
	JSONObject jObj = null;
	String json = "";

	public HttpClient httpClient;
	List<HttpGet> https = new LinkedList<HttpGet>();

	/**
	 * Posts the email, the device id, the literal os "android" and MyCoachApp.type, and returns
	 * the parsed body with the status added as "code". If a failure comes before the body is
	 * parsed, such as a bad URL or a network error, the method returns null.
	 */
	public JSONObject registerNewUser(String email,String device_id){
		JSONObject out = null;
		try{
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getRegisterUrl());
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonP = new JSONObject();
			jsonP.put("email", email);
			jsonP.put("deviceId", device_id);
			jsonP.put("os", "android");
			jsonP.put("appId", MyCoachApp.type);

			// The body is the text "data=" followed by the JSON, sent as UTF-8 bytes, so the
			// server gets one field, data, whose value is the whole JSON object.
			String toPush = "data=" +  jsonP.toString();
			Log.i("JPARS","login params " + jsonP.toString());

			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

			ByteArrayEntity baEntity = new ByteArrayEntity(toPush.getBytes("UTF8"));
			httpPost.setEntity(baEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			Log.i("JPARS","REGISTER NEW USER STATUS CODE " + RESP_CODE);
			// is must be assigned before this call, because getJSON closes the field is rather
			// than its argument.
			out = getJSON(is);
			// An empty or unparseable body gives null, so a fresh object is made to carry the
			// status code.
			if(out == null){
				out = new JSONObject();
			}
			// The status is added even for error responses, so a 404 with an empty body comes back
			// as {"code":404}.
			out.put("code", RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("JPARS",""+out);
		return out;
	}

    /**
     * Same request as registerNewUser without the email; the status log reuses the new-user
     * message. Returns null on a failure before parsing.
     */
    public JSONObject registerDeviceID(String device_id){
        JSONObject out = null;
        try{
            httpClient = getNewHttpClient();
            Constants constants = new Constants();
            URI url = new URI(constants.getRegisterDeviceUrl());
            Log.i("JPARS",constants.getRegisterDeviceUrl());
            HttpPost httpPost = new HttpPost(url);

            JSONObject jsonP = new JSONObject();
            jsonP.put("deviceId", device_id);
            jsonP.put("os", "android");
            jsonP.put("appId", MyCoachApp.type);

            String toPush = "data=" +  jsonP.toString();
            Log.i("JPARS","login params " + jsonP.toString());

            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

            ByteArrayEntity baEntity = new ByteArrayEntity(toPush.getBytes("UTF8"));
            httpPost.setEntity(baEntity);

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
            int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
            Log.i("JPARS","REGISTER NEW USER STATUS CODE " + RESP_CODE);
            out = getJSON(is);
            if(out == null){
                out = new JSONObject();
            }
            out.put("code", RESP_CODE);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (ClientProtocolException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("JPARS",""+out);
        return out;
    }

	/**
	 * Adds no "code" key. An empty or unparseable body, or a failed request, gives an empty object.
	 */
	public JSONObject AUTH(String email){
		try{
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getAuthUrl());
			HttpPost httpPost = new HttpPost(url);

			JSONObject jsonP = new JSONObject();
			jsonP.put("email", email);

			String toPush = "data=" +  jsonP.toString();
			Log.i("JPARS","login params " + jsonP.toString());

			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

			ByteArrayEntity baEntity = new ByteArrayEntity(toPush.getBytes("UTF8"));
			httpPost.setEntity(baEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// getJSON runs outside the try, so when the request fails, is still holds the previous
		// call's stream or null; a null stream makes the reader's constructor throw, which getJSON
		// catches and turns into an empty body.
		JSONObject out = getJSON(is);
		if(out == null){
			out = new JSONObject();
		}
		Log.i("JPARS",""+out);
		return out;
	}

	/**
	 * Sends only the non-null fields. If all three are null, the body is "data={}". The status
	 * code is logged but not returned. An empty or unparseable body, or a failed request, gives
	 * null.
	 */
	public JSONObject setUserData(String token, String full_name, String ava, String fb_id){
		try{
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getUserUrl());
			HttpPut httpPut = new HttpPut(url);
			httpPut.addHeader("Content-Type", "application/x-www-form-urlencoded");
			// The token travels only in this header; the JSON carries just the profile fields.
			httpPut.addHeader("X-User-Token",token);
			JSONObject jsonP = new JSONObject();
			// With only ava set to "x.png", the body is data={"avatar":"x.png"}.
			if(ava != null){
				jsonP.put("avatar", ava);
			}
			if(fb_id != null){
				jsonP.put("fbId", fb_id);
			}
			if(full_name != null){
				jsonP.put("fullName", full_name);
			}

			String toPush = "data=" +  jsonP.toString();
			Log.i("JPARS","set user json " + jsonP);

			ByteArrayEntity baEntity = new ByteArrayEntity(toPush.getBytes("UTF8"));
			httpPut.setEntity(baEntity);
			Log.i("JPARS","put set user entity lenght " + httpPut.getEntity().getContentLength());

			HttpResponse httpResponse = httpClient.execute(httpPut);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			Log.i("JPARS","UPDATE USER STATUS CODE " + httpResponse.getStatusLine().getStatusCode());
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// As in AUTH, parsing happens after the try, so after a failed request this reads whatever
		// stream the field holds.
		return getJSON(is);
	}

	/**
	 * Fetches the user with the token header and returns the parsed body plus "code". A caught
	 * exception before the response returns the empty object made below with no "code", which lets
	 * a caller tell a network failure from an HTTP error status.
	 */
	public JSONObject getUser(String token){
        JSONObject j = new JSONObject();
        try {
            httpClient = getNewHttpClient();
            Constants constants = new Constants();
            URI url = new URI(constants.getUserUrl());
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader("X-User-Token",token);

            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
            j = getJSON(is);
            if(j == null){
                j = new JSONObject();
            }
            int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
            // put(String, int) throws the checked JSONException, which the outer catches don't
            // list, so this inner try is what lets the method compile.
            try {
                j.put("code", RESP_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("JPRS","GET USER RESP CODE " + RESP_CODE);
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (ClientProtocolException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return j;
    }

	/**
	 * Posts one exercise record built from the program and the given amount, hp and action id, as
	 * a multipart form with a single "data" text part. Returns the parsed body plus "code"; a JSON
	 * or network failure returns an empty object without "code".
	 */
	public JSONObject postExercise(String token, Program program, int amount, int hp, int actionID){
		JSONObject j = new JSONObject();
		try {
			JSONObject data = new JSONObject();
			// The level sent is one below the program's, so a program at level 3 posts level 2.
			data.put("level", (program.getLevel() - 1));
			data.put("exerciseId", program.getID());
			data.put("amount", amount);
			data.put("actionId", actionID);
			// The record's date is the program's last activity, not the current time.
			data.put("date",program.getLastActivity());
			data.put("hp", hp);

			Log.i("JPARS","POST EX " + data);

			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getExerciseUrl());
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("X-User-Token", token);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addTextBody("data", data.toString());
			HttpEntity entity =  builder.build();
			httpPost.setEntity(entity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			j = getJSON(is);
			if(j == null){
				j = new JSONObject();
			}
			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("JPRS", "POST EX CODE " + RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return j;
	}

	/**
	 * Posts many records in one request as a JSON array under "data". Each of the six fields that
	 * equals zero is left out of its object, so an exercise with id 5, amount 10 and every other
	 * field 0 sends {"exerciseId":5,"amount":10}, and one whose fields are all zero sends {}.
	 * Level is sent as stored, without the minus one applied in postExercise.
	 */
	public JSONObject postExercises(String token, ArrayList<ServExercise> exercises){
		JSONObject j = new JSONObject();
		JSONArray data = new JSONArray();
		try {

			// An empty list still sends a request, with data set to [].
			for(int i = 0; i < exercises.size(); i++){
				ServExercise ex = exercises.get(i);
				JSONObject jEx = new JSONObject();
				if(ex.getId() != 0){
					jEx.put("exerciseId", ex.getId());
				}
				if(ex.getLevel() != 0){
					jEx.put("level", ex.getLevel());
				}
				if(ex.getAmount() != 0){
					jEx.put("amount", ex.getAmount());
				}
				if(ex.getDate() != 0){
					jEx.put("date", ex.getDate());
				}
				if(ex.getActionID() != 0){
					jEx.put("actionId", ex.getActionID());
				}
				if(ex.getHP() != 0){
					jEx.put("hp", ex.getHP());
				}
				data.put(jEx);
			}
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addTextBody("data", data.toString());
			// toString(1) indents by one space for the debug log only; it can throw JSONException
			// like the puts above.
			Log.d("OLD_PROGRAMS",data.toString(1));
			// The client is made only after the body is built, so a JSONException while building
			// returns the empty object without sending anything.
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getExercisesUrl());
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("X-User-Token", token);

			HttpEntity entity =  builder.build();
			httpPost.setEntity(entity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			j = getJSON(is);
			if(j == null){
				j = new JSONObject();
			}
			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			Log.d("OLD_PROGRAMS","RESP_CODE " + String.valueOf(RESP_CODE));
			Log.d("OLD_PROGRAMS","JSON "+j.toString());
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("JPRS", "POST EX CODE " + RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return j;
	}

	/**
	 * Fetches exercise records with the token header and returns the parsed body plus "code", or
	 * an empty object without "code" if the request fails.
	 */
	public JSONObject getExercises(String token, long sync_date){
		JSONObject j = new JSONObject();
		try {
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			String sUrl = constants.getExercisesUrl();
			// A sync_date of 0 requests the plain list URL; any other value is added as a path
			// segment, so 1500 gives the list URL followed by "/1500".
			if (sync_date != 0) {
				sUrl += "/"+sync_date;
			}
			URI url = new URI(sUrl);
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("X-User-Token", token);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			j = getJSON(is);
			if(j == null){
				j = new JSONObject();
			}

			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			Log.d("OLD_PROGRAMS","RESP_CODE " + String.valueOf(RESP_CODE));
			Log.d("OLD_PROGRAMS","JSON "+j.toString());
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("JPRS", "GET EXERSISES RESP CODE " + RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return j;
	}

	/**
	 * Sends a DELETE for one record. The response is not read and nothing is returned, so the
	 * caller can't tell whether the record was removed; failures are only printed.
	 */
	public void deleteExercise(String token, int deleteID){
		try {
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			// The id is appended as a path segment, so id 42 gives the exercise URL followed by
			// "/42".
			URI url = new URI(constants.getExerciseUrl() + "/" + deleteID);
			HttpDelete httpDelete = new HttpDelete(url);
			httpDelete.setHeader("X-User-Token", token);
			httpClient.execute(httpDelete);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches one record by id, using the same URL form as deleteExercise, and returns the parsed
	 * body plus "code"; a failed request gives an empty object without "code".
	 */
	public JSONObject getExerciseById(String token, int id){
		JSONObject j = new JSONObject();
		try {
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			URI url = new URI(constants.getExerciseUrl() + "/" + id);
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("X-User-Token", token);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			j = getJSON(is);
			if(j == null){
				j = new JSONObject();
			}
			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("JPRS", "GET EX CODE " + RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return j;
	}

	/**
	 * Fetches records for a sync date with the token header and returns the parsed body plus
	 * "code".
	 */
	public JSONObject getExercisesByDate(String token, long sync_date){
		JSONObject j = new JSONObject();
		try {
			httpClient = getNewHttpClient();
			Constants constants = new Constants();
			// The URL is the single-exercise URL with "s/" and the date added, so date 1500 gives
			// that URL followed by "s/1500"; unlike getExercises, a date of 0 is still appended as
			// "s/0".
			URI url = new URI(constants.getExerciseUrl() + "s/" + sync_date);
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("X-User-Token", token);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			j = getJSON(is);
			if(j == null){
				j = new JSONObject();
			}
			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("JPRS", "GET EX CODE " + RESP_CODE);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return j;
	}

	/**
	 * Reads the whole stream as UTF-8, joining lines with "\n". It closes the field is, not
	 * the parameter, so both must refer to the same stream.
	 */
	public JSONObject getJSON(InputStream inputStream){
		try {
			// The 8 here is the reader's buffer size in characters; readLine still returns whole
			// lines.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Every line gets a trailing newline, so a one-line body "{}" is stored as "{}\n".
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			// Resetting json to "" keeps a failed read from reparsing the previous response's
			// text, since json is a field shared across calls; "" fails to parse and yields null.
			json = "";
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		try {
			// A body that can't be read or parsed gives null, never an earlier response's object.
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			// Any body that is not a JSON object, such as a top-level array, also ends here and
			// gives null.
			jObj = null;
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		return jObj;
	}

	/**
	 * Each call returns a new DefaultHttpClient, so no cookies or connections carry over between
	 * requests.
	 */
	public HttpClient getNewHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		return httpClient;
	}

	/**
	 * Fetches one page of the leaderboard with the token header and returns the parsed body plus
	 * "code". The catch below takes every Exception, so any failure before getJSON returns the
	 * empty object made here.
	 */
	public JSONObject getLiderboard(String token, int limit, int skip){
		JSONObject j = new JSONObject();
		try {
			httpClient = getNewHttpClient();
			// Paging goes in the query string, so limit 20 and skip 40 add "?limit=20&skip=40" to
			// the leaderboard URL; Constants is used statically here, not through an instance.
			URI url = new URI(Constants.getLeaderBoardUrl() + "?limit=" + String.valueOf(limit) + "&skip=" + String.valueOf(skip));
			HttpGet httpGet = new HttpGet(url);
			httpGet.setHeader("X-User-Token", token);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
			// There is no null check here, so an unparseable body leaves j null, the put below
			// throws NullPointerException, and the catch-all returns null.
			j = getJSON(is);

			int RESP_CODE = httpResponse.getStatusLine().getStatusCode();
			try {
				j.put("code", RESP_CODE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return j;
	}
}
