/*
 * Orders sockets by bearing ranking, highest first, and breaks ties by inner ranking in a
 * direction that depends on the shared rank. Example: two sockets at rank 1 with inner rankings 3
 * and 5 sort 3 first, while at rank 2 (FIRST_BEARING_RANK) they sort 5 first.
 */
package com.obdadex.sketch.link.layout;

import com.obdadex.sketch.link.EdgeRanking;
import com.obdadex.sketch.link.JointSocket;

import java.util.Comparator;

public final class EdgeSocketComparator implements Comparator<JointSocket>{

    @Override
    public int compare(JointSocket socketA, JointSocket socketB) {

        EdgeRanking edgeRankingA = socketA.getEdgeRanking();
        EdgeRanking edgeRankingB = socketB.getEdgeRanking();
        Integer bearingRankingA, bearingRankingB;
        bearingRankingA = edgeRankingA.getBearingRanking();
        bearingRankingB = edgeRankingB.getBearingRanking();


        if(bearingRankingA.equals(bearingRankingB)){
            Integer innerRankingA, innerRankingB;
            innerRankingA = edgeRankingA.getInnerBearingRanking();
            innerRankingB = edgeRankingB.getInnerBearingRanking();

            if (bearingRankingA < CornerJointEdgeRankingCalc.FIRST_BEARING_RANK){
                return innerRankingA.compareTo(innerRankingB);
            } else {
                return innerRankingB.compareTo(innerRankingA);
            }
        } else {
            // Ranks 2 and 0 compare as 0 against 2, so the socket at rank 2 sorts first.
            return bearingRankingB.compareTo(bearingRankingA);
        }
    }

}
