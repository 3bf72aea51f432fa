/*
 * Runs one DynamoDB read or write off the UI thread, chosen by the request code given to
 * setListener. Each constructor records the calling activity, its application context and any
 * keys; doInBackground then builds a mapper, runs the matching query, load or save, and calls the
 * listener straight from the worker thread. Requests 2, 3 and 8 also hand the result list to an
 * activity in onPostExecute on the UI thread, so the constructor used must set the activity that
 * code expects. Shared state goes through the GlobalData singleton: selected artist, concert and
 * seat keys are read from it, and seat rows and keys are written to it.
 */
package jp.aldevik.jsb3.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedList;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ComparisonOperator;
import com.amazonaws.services.dynamodbv2.model.Condition;

import java.util.HashMap;
import java.util.Map;

import jp.aldevik.jsb3.ble.BleSeatConnectActivity;
import jp.aldevik.jsb3.concert.ConcertInputManualActivity;
import jp.aldevik.jsb3.concert.ConcertListActivity;
import jp.aldevik.jsb3.global.GlobalData;
import jp.aldevik.jsb3.network.appconfigure.AppConfigureModel;
import jp.aldevik.jsb3.network.artist.ArtistModel;
import jp.aldevik.jsb3.network.concert.ConcertModel;
import jp.aldevik.jsb3.network.seat.SeatDataModel;
import jp.aldevik.jsb3.network.seat.SeatMasterModel;
import jp.aldevik.jsb3.sideviews.TicketCheckActivity;
import jp.aldevik.jsb3.splashlogo.SplashActivity;

public class GetNetworkDataTask extends AsyncTask<String, String, PaginatedList> {
    private String TAG = "GetNetworkDataTask";

    /**
     * Set by setListener; each case calls it from the background thread, so implementations must
     * not touch views directly.
     */
    OnTaskCompleted onTaskCompleted = null;

    /**
     * DynamoDB関連
     */
    DynamoDBMapper dynamoDBMapper;
    private Context context;
    DynamoDBQueryExpression queryExpression;
    /**
     * Hash-key prototype for the current query; every query case replaces it with a fresh model
     * whose hk names the item family, so the value passed to a constructor is not read by any
     * request case.
     */
    Object object;


    /**
     * Dynamo DB から検索してきたデータを受け取る
     */
    PaginatedList<Object> result;
    /**
     * Row loaded by request 5; it is also what the listener gets when that load fails, so it can
     * be null then.
     */
    SeatDataModel item;

    /**
     * Chooses the switch case and the onPostExecute target; it is 0 until setListener runs, and 0
     * matches no case, so doInBackground then returns null without querying.
     */
    int requestCode;
    String artist_id;
    /**
     * Read only by request 2 and sent as a DynamoDB number, so it must be a numeric string such as
     * "3".
     */
    String season;
    /**
     * Hash key of the item loaded by request 5; sk_key below is its range key.
     */
    String seatDataConcertId;
    String sk_key;



    /**
     * Process-wide singleton shared with the activities; reads here see whatever they set before
     * execute().
     */
    GlobalData globalData = GlobalData.getInstance();

    BleSeatConnectActivity bleSeatConnectActivity;
    SplashActivity splashActivity;
    ConcertListActivity concertListActivity;
    TicketCheckActivity ticketCheckActivity;
    ConcertInputManualActivity concertInputManualActivity;

    /**
     * Sets only the splash activity, so it fits requests whose onPostExecute target is
     * splashActivity or that have none.
     */
    public GetNetworkDataTask(SplashActivity splashActivity, Object object) {
        this.splashActivity = splashActivity;
        this.context = this.splashActivity.getAppContext();
        this.object = object;
    }

    /**
     * アーティスト情報取得用
     * @param splashActivity
     * @param object
     * @param artist_id
     */
    public GetNetworkDataTask(SplashActivity splashActivity, Object object,String artist_id){
        this.splashActivity = splashActivity;
        this.context = this.splashActivity.getAppContext();
        this.object = object;
        this.artist_id = artist_id;
        // Request 2 passes its season here and reads it as season.
        this.season = artist_id;
    }


    /**
     * コンサート情報取得用のコンストラクタ
     * @param concertListActivity
     * @param object
     */
    public GetNetworkDataTask(ConcertListActivity concertListActivity, Object object) {
        this.concertListActivity = concertListActivity;
        this.context = this.concertListActivity.getAppContext();
        this.object = object;
    }

    /**
     * アーティストID検索用のコンストラクタ
     * @param splashActivity
     * @param artist_id
     * @param object
     */
    public GetNetworkDataTask(SplashActivity splashActivity, String artist_id ,Object object) {
        // Differs from the (SplashActivity, Object, String) overload only by argument order and by
        // leaving season unset, so it fits request 7, which reads artist_id alone.
        this.splashActivity = splashActivity;
        this.context = this.splashActivity.getAppContext();
        this.object = object;
        this.artist_id = artist_id;
    }

    /**
     * BLE画面用のコンストラクタ
     * @param bleSeatConnectActivity
     * @param object
     */
    public GetNetworkDataTask(BleSeatConnectActivity bleSeatConnectActivity, Object object) {
        this.bleSeatConnectActivity = bleSeatConnectActivity;
        this.context = this.bleSeatConnectActivity.getAppContext();
        this.object = object;
    }

    public GetNetworkDataTask(TicketCheckActivity ticketCheckActivity, String seatDataConcertId, String sk_key, Object object) {
        this.ticketCheckActivity = ticketCheckActivity;
        this.context = this.ticketCheckActivity.getAppContext();
        this.object = object;
        this.seatDataConcertId = seatDataConcertId;
        this.sk_key = sk_key;



        // Writing the keys to GlobalData at construction, not at execute, lets a later request 6
        // task built with any constructor log against this seat.
        globalData.setSelected_seatDataConcertId(seatDataConcertId);
        globalData.setSelected_seatData_sk_key(sk_key);
    }

    public GetNetworkDataTask(ConcertInputManualActivity concertInputManualActivity, Object object) {
        this.concertInputManualActivity = concertInputManualActivity;
        this.context = this.concertInputManualActivity.getAppContext();
        this.object = object;
    }

    /**
     * Same seat-key setup as the TicketCheckActivity overload, for the manual-input screen.
     */
    public GetNetworkDataTask(ConcertInputManualActivity concertInputManualActivity, String seatDataConcertId, String sk_key, Object object) {
        this.concertInputManualActivity = concertInputManualActivity;
        this.context = this.concertInputManualActivity.getAppContext();
        this.object = object;
        this.seatDataConcertId = seatDataConcertId;
        this.sk_key = sk_key;

        globalData.setSelected_seatDataConcertId(seatDataConcertId);
        globalData.setSelected_seatData_sk_key(sk_key);
    }



    /**
     * Three callbacks, picked by request: the list form for queries, the SeatDataModel form for
     * request 5 (even on failure) and the code-only form after request 6 saves; all run on the
     * worker thread.
     */
    public interface OnTaskCompleted {
        void onTaskCompleted(PaginatedList<Object> result,int requestcode);
        void onTaskCompleted(SeatDataModel dataModel,int requestcode);
        void onTaskCompleted(int requestCode);
    }

    /**
     * Must be called before execute(), because doInBackground reads both values; returns this so
     * calls can chain, e.g. new GetNetworkDataTask(...).setListener(l, 5).execute().
     */
    public GetNetworkDataTask setListener(OnTaskCompleted onTaskCompleted,int requestcode) {
        this.onTaskCompleted = onTaskCompleted;
        this.requestCode = requestcode;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Ignores its varargs; the work is chosen by requestCode. It returns the result field, which
     * only the query cases assign, so requests 5 and 6 and any failed query return null, since a
     * task runs only once.
     */
    @Override
    protected PaginatedList doInBackground(String... strings) {

        // Builds a new client and mapper on every run; if setup throws an AWS exception the mapper
        // stays null and the case's own catch logs the resulting error.
        awsDynamoConnect();

        switch (requestCode){
            case 1:  //アプリコンフィグ情報
                object = new AppConfigureModel();
                ((AppConfigureModel) object).set_hk("AppConfigure");

                try {

                    // Queries by hash key only, so every item with hk "AppConfigure" is returned;
                    // reads are eventually consistent here as in every case.
                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object).withConsistentRead(false);
                    //query
                    result = dynamoDBMapper.query(AppConfigureModel.class, queryExpression);
                    // The listener sees the list before onPostExecute; request 1 has no
                    // onPostExecute branch, so this is its only delivery.
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;
            case 2: // 全アーティスト情報
                object = new ArtistModel();
                ((ArtistModel) object).set_hk("Artist");

                Map<String, AttributeValue> eav2val = new HashMap<>();
                // The filter is applied by DynamoDB after the read, so it narrows what is returned
                // but not what is read; e.g. season "3" keeps items whose season number is 3.
                eav2val.put(":seasonval", new AttributeValue().withN(season));
                try {

                    // Goes through the ArtistOrderIndex index with hash value "Artist", so results
                    // come back in that index's sort-key order.
                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object)
                            .withIndexName("ArtistOrderIndex")
                            .withFilterExpression("season = :seasonval")
                            .withExpressionAttributeValues(eav2val)
                            .withConsistentRead(false);

                    //query
                    result = dynamoDBMapper.query(ArtistModel.class, queryExpression);
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;
            case 3: // 全コンサート情報
                object = new ConcertModel();
                ((ConcertModel) object).set_hk("Concert");

                Map<String, AttributeValue> eav3val = new HashMap<>();
                // The artist id comes from GlobalData, so the artist must be selected before this
                // task runs; the filter keeps only concerts with that artist_id.
                eav3val.put(":concerlistval", new AttributeValue().withS(globalData.getSelectedArtist_id()));

                try {
                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object)
                            .withFilterExpression("artist_id = :concerlistval")
                            .withExpressionAttributeValues(eav3val)
                            .withConsistentRead(false);

                    //query
                    result = dynamoDBMapper.query(ConcertModel.class, queryExpression);
                    // Request 3 is also delivered to concertListActivity in onPostExecute.
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;

            case 4: //全座席情報
                object = new SeatMasterModel();
                ((SeatMasterModel) object).set_hk("SeatMaster");
                // Range-key prefix: sk values that begin with the selected concert's loc_master_id
                // match, e.g. "L7" matches both "L7-A01" and "L70-B2", since BEGINS_WITH checks
                // only the leading characters.
                String skkey = globalData.getSelectedConcert_loc_master_id();
                Condition rangeKeyCondition = new Condition()
                        .withComparisonOperator(ComparisonOperator.BEGINS_WITH.toString())
                        .withAttributeValueList(new AttributeValue().withS(skkey));

                try {

                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object)
                            .withRangeKeyCondition("sk", rangeKeyCondition)
                            .withConsistentRead(false);

                    //query
                    result = dynamoDBMapper.query(SeatMasterModel.class, queryExpression);
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;

            case 5: // 個別座席情報
                try {
                    // load reads one item by hash key seatDataConcertId and range key sk_key; a
                    // missing item yields null, which makes the getter chain below throw and lands
                    // in the catch.
                    item = dynamoDBMapper.load(SeatDataModel.class, seatDataConcertId, sk_key);
                    // Flattens attributes a1..a60 into a 60-element array in order, so index 0
                    // holds a1 and index 59 holds a60.
                    String[] seatdata = {item.get_a1(),item.get_a2(),item.get_a3(),item.get_a4(),item.get_a5(),item.get_a6(),item.get_a7(),item.get_a8(),item.get_a9(),item.get_a10(),
                            item.get_a11(),item.get_a12(),item.get_a13(),item.get_a14(),item.get_a15(),item.get_a16(),item.get_a17(),item.get_a18(),item.get_a19(),item.get_a20(),
                            item.get_a21(),item.get_a22(),item.get_a23(),item.get_a24(),item.get_a25(),item.get_a26(),item.get_a27(),item.get_a28(),item.get_a29(),item.get_a30(),
                            item.get_a31(),item.get_a32(),item.get_a33(),item.get_a34(),item.get_a35(),item.get_a36(),item.get_a37(),item.get_a38(),item.get_a39(),item.get_a40(),
                            item.get_a41(),item.get_a42(),item.get_a43(),item.get_a44(),item.get_a45(),item.get_a46(),item.get_a47(),item.get_a48(),item.get_a49(),item.get_a50(),
                            item.get_a51(),item.get_a52(),item.get_a53(),item.get_a54(),item.get_a55(),item.get_a56(),item.get_a57(),item.get_a58(),item.get_a59(),item.get_a60()};

                    /**
                     * 個別のSeatDataの内容を受け渡す。
                     */
                    globalData.setSeatdataArray(seatdata);
                    // GlobalData is updated before the listener fires, so the callback can read
                    // the new array.
                    onTaskCompleted.onTaskCompleted(item,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                    // Failure still notifies the listener through the same callback; item is null
                    // here unless load returned a row.
                    onTaskCompleted.onTaskCompleted(item,requestCode);
                }
                break;
                case 6: // Log情報書き込み用

                    try {
                        // The sort key is the save time in milliseconds under the selected concert
                        // id, so entries for one concert order by time; two saves in the same
                        // millisecond share a key and the later save replaces the earlier item.
                        long timestamp = System.currentTimeMillis();

                        AldevikLogModel aldevikLogModel = new AldevikLogModel();
                        aldevikLogModel.set_hk(globalData.getSelected_seatDataConcertId());
                        aldevikLogModel.set_sk(timestamp);
                        // barcode, os and method are fixed strings; only the keys and seat_id vary
                        // between entries.
                        aldevikLogModel.set_barcode("barcode");
                        aldevikLogModel.set_os("android");
                        aldevikLogModel.set_method("manual");
                        aldevikLogModel.set_seat_id(globalData.getSelected_seatData_sk_key());
                        dynamoDBMapper.save(aldevikLogModel);

                        // Only success notifies the listener; the catch logs and breaks without a
                        // callback, and onPostExecute has no branch for 6.
                        onTaskCompleted.onTaskCompleted(requestCode);
                        break;

                    } catch (Throwable ex) {
                        Log.d("Error", "" + ex);
                        break;
                    }

            case 7:  //アーティスト情報（アーティストID指定）
                object = new ArtistModel();
                ((ArtistModel) object).set_hk("Artist");

                // EQ on the sort key with artist_id, so at most one artist item matches.
                Condition rangeKeyCondition2 = new Condition()
                        .withComparisonOperator(ComparisonOperator.EQ.toString())
                        .withAttributeValueList(new AttributeValue().withS(artist_id));

                try {
                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object)
                            .withRangeKeyCondition("sk", rangeKeyCondition2)
                            .withConsistentRead(false);
                    //query
                    result = dynamoDBMapper.query(ArtistModel.class, queryExpression);
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;
            case 8: // 全コンサート情報 （現在のアーティスト）
                object = new ConcertModel();
                ((ConcertModel) object).set_hk("Concert");

                Map<String, AttributeValue> eav8val = new HashMap<>();
                // Same query as request 3; the two differ only in onPostExecute, where 8 goes to
                // splashActivity.
                eav8val.put(":concerlistval", new AttributeValue().withS(globalData.getSelectedArtist_id()));

                try {
                    queryExpression = new DynamoDBQueryExpression().withHashKeyValues(object)
                            .withFilterExpression("artist_id = :concerlistval")
                            .withExpressionAttributeValues(eav8val)
                            .withConsistentRead(false);

                    //query
                    result = dynamoDBMapper.query(ConcertModel.class, queryExpression);
                    onTaskCompleted.onTaskCompleted(result,requestCode);

                } catch (Throwable ex) {
                    Log.d("Error", "" + ex);
                }

                break;

        }

        return result;
    }

    /**
     * Runs on the UI thread with doInBackground's return value; requests 2 and 8 need the splash
     * constructor and 3 the concert-list one, since each branch calls a field only that
     * constructor sets. Other codes get no UI-thread callback.
     */
    @Override
    protected void onPostExecute(PaginatedList paginatedList) {
        super.onPostExecute(paginatedList);

        if (requestCode == 2){
            splashActivity.callBackData(paginatedList);
        }
        if (requestCode == 3){
            concertListActivity.callBackData(paginatedList);
        }
        if (requestCode == 8){
            splashActivity.callBackData(paginatedList);
        }



    }




    /**
     * AWS DynamoDB 接続準備
     */
    void awsDynamoConnect() {

        try {
            // Credentials come from a Cognito identity pool, which the caching provider keeps
            // between runs; its region matches the client region set below.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    "YOUR_COGNITO_IDENTITY_POOL_ID", // ID
                    Regions.AP_NORTHEAST_1                                 // Region
            );

            AWSConfiguration configuration = AWSMobileClient.getInstance().getConfiguration();
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // Up to five retries per request on retryable errors before the call fails into the
            // case's catch.
            clientConfiguration.setMaxErrorRetry(5);

            AmazonDynamoDBClient ddbClient = new AmazonDynamoDBClient(credentialsProvider,clientConfiguration);
            ddbClient.setRegion(Region.getRegion(Regions.AP_NORTHEAST_1));

            // This mapper serves every query, load and save in doInBackground.
            this.dynamoDBMapper = DynamoDBMapper.builder()
                    .dynamoDBClient(ddbClient)
                    .awsConfiguration(configuration)
                    .build();

        } catch (AmazonServiceException ase) {
            Log.d(TAG, "Error Message: " + ase.getMessage());
            Log.d(TAG, "HTTP Status Code: " + ase.getStatusCode());
            Log.d(TAG, "AWS Error Code: " + ase.getErrorCode());
            Log.d(TAG, "Error Type: " + ase.getErrorType());
            Log.d(TAG, "Request ID: " + ase.getRequestId());
        } catch (AmazonClientException ace) {
            Log.d(TAG, "Amazon Client Exception :" + ace.getMessage());
        }
    }


}
