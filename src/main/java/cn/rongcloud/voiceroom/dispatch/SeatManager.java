/*
 * Keeps the room's seat list in one process-wide list behind a singleton, and every method that
 * touches it holds that instance's lock. Seats are first built by initSeatsByCount or resetSeats,
 * then read or replaced by index or by user id. Readers get clones, so callers cannot change
 * stored seats through them. setSeat can also empty a user's other seats, so that one user holds a
 * single seat.
 */
package cn.rongcloud.voiceroom.dispatch;

import android.text.TextUtils;

import cn.rongcloud.voiceroom.model.RCVoiceSeatInfo;
import cn.rongcloud.voiceroom.utils.VMLog;

import io.rong.imlib.RongCoreClient;

import java.util.ArrayList;
import java.util.List;

class SeatManager {

    private static final SeatManager instance = new SeatManager();

    /**
     * Static, so it is shared by the single instance; all access goes through that instance's
     * synchronized methods.
     */
    private static final List<RCVoiceSeatInfo> seats = new ArrayList<>();

    private SeatManager() {}

    protected static SeatManager getInstance() {
        return instance;
    }

    protected synchronized void clear() {
        VMLog.d("SeatManager", "clear");
        seats.clear();
    }

    /**
     * Builds count empty seats only when the list is empty and count is positive. Otherwise it
     * leaves the list unchanged and returns false, so a second call cannot duplicate seats.
     */
    protected synchronized boolean initSeatsByCount(int count) {
        boolean result = seats.isEmpty() && count > 0;
        if (result) {
            for (int i = 0; i < count; i++) {
                RCVoiceSeatInfo seatInfo = new RCVoiceSeatInfo();
                seatInfo.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
                seats.add(seatInfo);
            }
        }
        VMLog.d("SeatManager", "initSeatInfoListByCount:" + result);
        return result;
    }

    /**
     * Does nothing for a count of zero or less. Example: the current user is on seat 6 of 8 and
     * the room is reset to 4 seats; the index is clamped to 3, and a copy of the user's seat
     * replaces empty seat 3. If the user is on no seat, the index stays -1 and every new seat is
     * empty.
     */
    protected synchronized void resetSeats(int count) {
        if (count > 0) {
            List<RCVoiceSeatInfo> tempSeatList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                RCVoiceSeatInfo seatInfo = new RCVoiceSeatInfo();
                seatInfo.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
                tempSeatList.add(seatInfo);
            }
            // Keep the current user's seat, moved to the last seat if it falls outside the new count
            int currentIndex = indexOfUser(RongCoreClient.getInstance().getCurrentUserId());
            // Read before the clamp, so the seat comes from the user's old position; getSeat gives
            // a clone, or null for -1.
            RCVoiceSeatInfo seatInfo = getSeat(currentIndex);
            if (currentIndex >= count) {
                currentIndex = count - 1;
            }
            if (currentIndex > -1 && currentIndex < count) {
                tempSeatList.remove(currentIndex);
                tempSeatList.add(currentIndex, seatInfo);
            }
            // The new list is swapped in only after it is fully built.
            seats.clear();
            seats.addAll(tempSeatList);
        }
    }

    protected synchronized boolean isValidIndex(int seatIndex) {
        return seatIndex >= 0 && seatIndex < seats.size();
    }

    /**
     * Returns null for an out-of-range index, including -1 from indexOfUser.
     */
    protected synchronized RCVoiceSeatInfo getSeat(int seatIndex) {
        RCVoiceSeatInfo seatInfo = null;
        if (isValidIndex(seatIndex)) {
            seatInfo = seats.get(seatIndex).clone();
        }
        return seatInfo;
    }

    protected synchronized RCVoiceSeatInfo setSeat(int seatIndex, RCVoiceSeatInfo seatInfo) {
        return setSeat(seatIndex, seatInfo, false);
    }

    /**
     * With exceptOthers, the user's other seats are emptied first. A valid index replaces that
     * seat and returns the old one. Any other index appends the seat and returns null; for
     * example, index 7 on a 4-seat list lands at index 4.
     */
    protected synchronized RCVoiceSeatInfo setSeat(
            int seatIndex, RCVoiceSeatInfo seatInfo, boolean exceptOthers) {
        if (exceptOthers && seatInfo != null) {
            clearOtherSeats(seatInfo.getUserId(), seatIndex);
        }
        RCVoiceSeatInfo oldSeatInfo = null;
        if (isValidIndex(seatIndex)) {
            oldSeatInfo = seats.remove(seatIndex);
            seats.add(seatIndex, seatInfo);
        } else {
            seats.add(seatInfo);
        }
        return oldSeatInfo;
    }

    protected synchronized int getSeatCount() {
        return seats.size();
    }

    /**
     * Gives the first matching index, or -1 for a null or empty id or no match.
     */
    protected synchronized int indexOfUser(String userId) {
        int index = -1;
        if (!TextUtils.isEmpty(userId)) {
            int size = seats.size();
            for (int i = 0; i < size; i++) {
                if (userId.equals(seats.get(i).getUserId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Has no lock of its own and relies on setSeat holding it. An invalid index skips clearing
     * entirely, so appending a seat empties none of the others. Matching seats are emptied in
     * place.
     */
    private void clearOtherSeats(String userId, int seatIndex) {
        if (!TextUtils.isEmpty(userId) && isValidIndex(seatIndex)) {
            int count = getSeatCount();
            for (int i = 0; i < count; i++) {
                RCVoiceSeatInfo info = seats.get(i);
                if (userId.equals(info.getUserId()) && i != seatIndex) {
                    info.setUserId(null);
                    info.setStatus(RCVoiceSeatInfo.RCSeatStatus.RCSeatStatusEmpty);
                    VMLog.d("SeatManager", seatIndex + " exceptOthers:" + i);
                }
            }
        }
    }

    protected synchronized boolean hasUser(String userId) {
        return getSeatByUserId(userId) != null;
    }

    /**
     * Each seat is cloned, so edits to the result do not reach the stored list.
     */
    protected synchronized List<RCVoiceSeatInfo> getAllSeats() {
        List<RCVoiceSeatInfo> result = new ArrayList<>(16);
        int count = seats.size();
        for (int i = 0; i < count; i++) {
            RCVoiceSeatInfo newInfo = seats.get(i).clone();
            result.add(newInfo);
        }
        return result;
    }

    protected synchronized RCVoiceSeatInfo getSeatByUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (RCVoiceSeatInfo info : seats) {
            if (userId.equals(info.getUserId())) {
                return info.clone();
            }
        }
        return null;
    }
}
