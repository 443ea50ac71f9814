/*
 * Developer test screen that sends requests through the v2 network tasks and prints each outcome
 * in one text view. initViews binds txtResult and btnStart and attaches mOnstartClickListener; a
 * tap sets the text to "loading" and fills an ItemUser with fixed profile values. Each test method
 * follows one pattern: build a task from the application context and fixed inputs, then call
 * request with a success listener that writes a result and an error listener that writes the code
 * and message. All listeners write into the shared txtResult, so whichever response arrives last
 * is what stays on screen.
 */
package com.belbetec.app.ui.ui_v2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskActiveAccountV2;
import com.belbetec.app.network.network_v2.TaskDeleteCommentV2;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfUserV2;
import com.belbetec.app.network.network_v2.TaskGetListRatingOfARestaurantV2;
import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.network.network_v2.TaskLogoutV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskNetworkMultiPartBase;
import com.belbetec.app.network.network_v2.TaskPostCommentV2;
import com.belbetec.app.network.network_v2.TaskResetPasswordV2;
import com.belbetec.app.network.network_v2.TaskUpdateProfileV2;
import com.belbetec.app.network.network_v2.TaskUploadAvatarProfile;
import com.belbetec.app.network.network_v2.TaskUploadCover;
import com.belbetec.app.network.network_v2.TaskUploadImage;
import com.belbetec.app.ui.ActivityBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityTestApi extends ActivityBase {
    /**
     * Shared output for every request: a status word, the first field of a result, or "error
     * <code> : <message>".
     */
    TextView txtResult;
    Button btnStart;

    /**
     * Holds the click handler plus the helpers for guest login, rankings, account activation and
     * cover upload; because they sit inside this anonymous class, they reach txtResult and
     * getApplicationContext through the enclosing activity.
     */
    private View.OnClickListener mOnstartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks the start of a run, so a later success or error text visibly replaces it.
            txtResult.setText("loading");

            // Builds the same fixed profile values that testApiUpdateProfile sends.
            ItemUser test = new ItemUser("testuser@mail.example", "123456", "testuser");
            test.setGender(1);
            test.setUserID("user123123");
            test.setFirstName("Jane");
            test.setLastName("Doe");
            test.setBirthday("1989/04/01");
            test.setGender(1);
            test.setIntroduce("Hanoi");
        }

        // Requests a guest session; success shows "success" whatever Boolean comes back, so a
        // false result reads the same as true.
        private void testLoginByGuest() {
            TaskLoginByGuestV2 taskLoginByGuestV2 = new TaskLoginByGuestV2(getApplicationContext());
            taskLoginByGuestV2.request(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    txtResult.setText("success");
                }


            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String errorMessage) {
                    // For errorCode 500 and message "Server error" this shows "error 500 : Server
                    // error".
                    txtResult.setText("error " + errorCode + " : " + errorMessage);
                }
            });
        }

        private void testGetListRankingOfUsers() {
            // Requests user rankings with argument 1 and shows the last name of the user in the
            // first entry.
            TaskGetListRankingOfUserV2 taskGetListRankingOfUserV2 = new TaskGetListRankingOfUserV2(getApplicationContext(), 1);
            taskGetListRankingOfUserV2.request(new Response.Listener<ArrayList<ItemRanking>>() {
                @Override
                public void onResponse(ArrayList<ItemRanking> response) {
                    // Reads index 0 directly, so the list must hold at least one ranking when this
                    // runs.
                    txtResult.setText(response.get(0).getItemUser().getLastName());
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String errorMessage) {
                    txtResult.setText("error " + errorCode + " : " + errorMessage);
                }
            });
        }

        private void testGetListRankingOfShops() {
            TaskGetListRankingOfShopV2 taskGetListRankingOfShopV2 = new TaskGetListRankingOfShopV2(getApplicationContext(), 1);

            taskGetListRankingOfShopV2.request(new Response.Listener<ArrayList<ItemRestaurant>>() {
                @Override
                public void onResponse(ArrayList<ItemRestaurant> response) {
                    // An empty list returns early instead of reading index 0, leaving the previous
                    // text, normally "loading", on screen.
                    if (response.size() == 0) return;
                    txtResult.setText(response.get(0).getShop_name());
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String errorMessage) {
                    txtResult.setText("error " + errorCode + " : " + errorMessage);
                }
            });
        }

        private void testActiveAccount() {
            // Sends the fixed value "9651" to the activation task and shows the returned Boolean
            // as "true" or "false".
            TaskActiveAccountV2 taskActiveAccountV2 = new TaskActiveAccountV2(getApplicationContext(), "9651");
            taskActiveAccountV2.request(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    txtResult.setText(response.toString());
                }
            }, new TaskNetworkBaseV2.ErrorListener() {
                @Override
                public void onErrorListener(int errorCode, String errorMessage) {
                    txtResult.setText("error " + errorCode + " : " + errorMessage);
                }
            });
        }

        private void testGetListResComment() {
        }
        // Turns the bundled drawable into JPEG bytes and uploads them through the cover task.
        private void testUploadCover() {
            Drawable myDrawable = getResources().getDrawable(R.drawable.index);
            // The cast requires R.drawable.index to be a bitmap image; a vector or shape drawable
            // would throw ClassCastException here.
            Bitmap anImage      = ((BitmapDrawable) myDrawable).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality runs from 0 to 100; 100 asks for the least lossy output.
            anImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // toByteArray returns a copy of the buffer, so the input stream below reads a fixed
            // snapshot of the encoded image.
            byte[] imageInByte = stream.toByteArray();
            System.out.println("........length......" + imageInByte.length);
            // The multipart task takes a stream, so the bytes are wrapped instead of being passed
            // as an array.
            ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);

            TaskUploadCover test = new TaskUploadCover(getApplicationContext(), bis, "index.png");
            test.request(new Response.Listener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    txtResult.setText(response.toString());

                }


            }, new TaskNetworkMultiPartBase.ErrorListener() {
                // Same error text format as the other tasks, but through the multipart base's own
                // listener type.
                @Override
                public void onErrorListener(int errorCode, String errorMessage) {
                    txtResult.setText("error " + errorCode + " : " + errorMessage);
                }
            });
        }
    };

    /**
     * Builds a comment holding only id 2 and passes it to the delete task; the returned Boolean is
     * shown as text.
     */
    private void testDeleteComment() {
        ItemComment itemComment = new ItemComment();
        itemComment.setIdComment(2L);
        TaskDeleteCommentV2 test = new TaskDeleteCommentV2(getApplicationContext(), itemComment);
        test.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                txtResult.setText(response.toString());

            }


        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    private void testGetDetailComment() {
    }

    /**
     * Same encode-and-wrap steps as testUploadCover, sent through the avatar upload task with the
     * name "index.jpg".
     */
    private void testUploadImageAvatar() {
        Drawable myDrawable = getResources().getDrawable(R.drawable.index);
        Bitmap anImage      = ((BitmapDrawable) myDrawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        anImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        System.out.println("........length......" + imageInByte.length);
        ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);

        TaskUploadAvatarProfile test = new TaskUploadAvatarProfile(getApplicationContext(), bis, "index.jpg");
        test.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                txtResult.setText(response.toString());

            }


        }, new TaskNetworkMultiPartBase.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    /**
     * Same encode-and-wrap steps again, but this upload task answers with a String, which is shown
     * unchanged.
     */
    private void testUploadImage() {
        Drawable myDrawable = getResources().getDrawable(R.drawable.index);
        Bitmap anImage      = ((BitmapDrawable) myDrawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        anImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] imageInByte = stream.toByteArray();
        System.out.println("........length......" + imageInByte.length);
        ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);

        TaskUploadImage test = new TaskUploadImage(getApplicationContext(), bis, "index.jpg");
        test.request(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                txtResult.setText(response);

            }


        }, new TaskNetworkMultiPartBase.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    /**
     * Sends the text "test Comment 456" against a restaurant object that carries only id 8;
     * success shows the id of the ItemComment that comes back.
     */
    private void testPostComment() {
        ItemComment itemComment = new ItemComment();
        itemComment.setComment("test Comment 456");
        ItemRestaurant item = new ItemRestaurant();
        item.setId(8);
        TaskPostCommentV2 taskPostCommentV2 = new TaskPostCommentV2(getApplicationContext(), itemComment, item);
        taskPostCommentV2.request(new Response.Listener<ItemComment>() {
            @Override
            public void onResponse(ItemComment response) {
                // Appending an empty string turns the id into text, so setText receives a
                // CharSequence instead of a number that would be read as a resource id.
                txtResult.setText(response.getIdComment() + "");
            }


        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    private void testApiGetListRatingOfRestaurant() {
        // Requests ratings for restaurant id 8; success shows a fixed message and the ItemRate
        // itself is not displayed.
        TaskGetListRatingOfARestaurantV2 test = new TaskGetListRatingOfARestaurantV2(getApplicationContext(), 8L);
        test.request(new Response.Listener<ItemRate>() {
            @Override
            public void onResponse(ItemRate response) {
                txtResult.setText("Successful");
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    private void testResetPassword() {
        // Sends a password reset for a fixed address; success shows a fixed message whatever
        // Boolean arrives.
        TaskResetPasswordV2 test = new TaskResetPasswordV2(getApplicationContext(), "testuser5@mail.example");
        test.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                txtResult.setText("Successful");

            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    private void testApiUpdateProfile() {
        // Fills the profile fields with fixed values and sends the whole ItemUser through the
        // update task.
        ItemUser test = new ItemUser("testuser@mail.example", "123456", "testuser");
        test.setGender(1);
        test.setUserID("user123123");
        test.setFirstName("Jane");
        test.setLastName("Doe");
        test.setBirthday("1989/04/01");
        test.setGender(1);
        test.setIntroduce("Hanoi");
        TaskUpdateProfileV2 test2 = new TaskUpdateProfileV2(getApplicationContext(), test);
        test2.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                txtResult.setText("Successful");
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    private void testLogout() {
        // Calls the logout task; only a fixed success message or the error text is shown.
        TaskLogoutV2 logoutV2 = new TaskLogoutV2(getApplicationContext());
        logoutV2.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                txtResult.setText("Successful");
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String errorMessage) {
                txtResult.setText("error " + errorCode + " : " + errorMessage);
            }
        });
    }

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        // Layout this screen supplies; initViews looks up txt_result and btn_start inside it.
        return R.layout.activity_test_api;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The casts expect txt_result to be a TextView and btn_start a Button; the listener bound
        // here is the only route by which a tap reaches mOnstartClickListener.
        txtResult = (TextView) findViewById(R.id.txt_result);
        btnStart = (Button) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(mOnstartClickListener);
    }
}
