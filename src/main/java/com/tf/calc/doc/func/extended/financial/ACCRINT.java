/*
 * Computes the interest accrued on a coupon-paying security from its issue date up to settlement.
 * evaluate reads the six or seven arguments and checks that frequency is 1, 2 or 4 and that issue
 * is a valid date. It then calls calculateAccrint with the book's 1904 date flag and turns any
 * FunctionException into an ErrorValue carrying its code. calculateAccrint walks the coupon
 * periods between issue and settlement and adds up the part of each period that has elapsed, using
 * COUPNCD.getNextCouponDate and COUPDAYS.getDaysInPeriod.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.formula.MissingArgument;
import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.basic.date.DATE;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.format.DateUtil;
import com.tf.cvcalc.base.format.InvalidDateException;
import com.tf.cvcalc.base.formula.ErrorValue;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ACCRINT extends CalcFunction {
  
  public ACCRINT(){
      super();
      defaultArgument = MISSING_ARGUMENT;
      setArgumentKind((byte)78);
      setCategory((byte)1);
  }

  @Override
  public int[] getParamTypes() {
      return new int[] { 3, 3, 3, 3, 3, 3, 3 };
  }

  @Override
  public int getReturnType() {
      return 3;
  }

  @Override
  public boolean isVolatile() {
      return false;
  }


  @Override
  protected final Object evaluate(Sheet context, Object[] args, int pRow, int pCol, int pSheet) {
    
      double issue = ((Number)args[0]).doubleValue();
      double firstInterest = ((Number)args[1]).doubleValue();
      double settlement = ((Number)args[2]).doubleValue();
      double rate = ((Number)args[3]).doubleValue();
      // An omitted par arrives as a MissingArgument and defaults to 1000.
      double par = args[4] instanceof MissingArgument ? 1000 : ((Number)args[4]).doubleValue();
      int frequency = toInt((Number)args[5]);
      // Any frequency other than annual, semiannual or quarterly gives error code 5 before any
      // date work is done.
      if(! (frequency == 1 || frequency == 2 || frequency == 4)){
          return new ErrorValue((byte) 5);
      }
      // Only issue is checked here; a conversion failure on the other dates is mapped to code 5
      // inside calculateAccrint.
      if(! DateUtil.isValidDate(context.getBook().isDate1904(), issue)){
          return new ErrorValue((byte) 5);
      }
      
      int basis = 0;
      // Basis is read only when all seven arguments are present; otherwise it stays 0.
      if(args.length == 7){
          basis = (int)((Double)args[6]).doubleValue();
      }
      
      try {
          return new Double(calculateAccrint(context.getBook().isDate1904(), issue, firstInterest, settlement, rate, par, frequency, basis));
      } catch (FunctionException e) {
          return new ErrorValue(e.getErrorCode());
      }
  }
  

  /**
   * nYearSystem is the 1904 flag and must match the one used to produce the serials. Any
   * InvalidDateException while converting dates becomes FunctionException code 5.
   */
  public static double calculateAccrint(boolean nYearSystem, double issue, double firstInterest, double settlement, double rate, double par, double frequency, int basis) throws FunctionException {

      // Holds the summed period fractions; the result is par * rate * sum / frequency, so par
      // 1000, rate 0.1, sum 1.5 and frequency 2 give 75.
      double sum = 0;
      GregorianCalendar calendar_settlement;
      
      try {
          calendar_settlement = (GregorianCalendar)DateUtil.toCalendar(nYearSystem, settlement);
          GregorianCalendar calendar_firstInterest = (GregorianCalendar)DateUtil.toCalendar(nYearSystem, firstInterest);
          
          double couppcd;
          
          // A first interest date after settlement serves directly as the reference coupon date;
          // otherwise one is built in the year after settlement, on the first interest date's
          // month and day.
          if(firstInterest > settlement){
              couppcd = firstInterest;
          }
          else {
              int year = calendar_settlement.get(Calendar.YEAR) + 1;
              // Calendar.MONTH is zero-based, so 1 is added to get the 1 to 12 month that
              // DATE.getSerial takes.
              int month = calendar_firstInterest.get(Calendar.MONTH) + 1;
              int date= calendar_firstInterest.get(Calendar.DAY_OF_MONTH);
              // A 29 February first interest date moves to the 28th when the target year is not a
              // leap year, e.g. settlement in 2026 gives 28 Feb 2027.
              if(! calendar_settlement.isLeapYear(year) && month == 2 && date == 29){
                  --date;
              }
              couppcd = DATE.getSerial(nYearSystem, year, month, date);
          }
          
          // Each pass adds the days from issue to the earlier of the next coupon date and
          // settlement, counted under the basis, over the period's length, then moves issue to
          // that coupon date. The loop ends once issue is no longer before settlement.
          while(issue < settlement){
              
              //A += (min(E, settlement) - B) / (coupncd - couppcd) ...
              double next = COUPNCD.getNextCouponDate(nYearSystem, issue, couppcd, (int)frequency, basis);
              // Capping at settlement makes the last, partial period count only up to settlement.
              double days = com.tf.calc.doc.func.standard.financial.DateUtil.getDaysBetween(nYearSystem, issue, Math.min(next, settlement), basis);
              // The divisor is the coupon period length, which COUPDAYS derives from issue and the
              // reference date couppcd under the same basis and frequency.
              sum += days / COUPDAYS.getDaysInPeriod(nYearSystem, issue, couppcd, (int)frequency, basis);
              
              issue = next;
          }

      } catch (InvalidDateException e) {
          throw new FunctionException((byte) 5);
      }
      

      // Accrint(acc. dates) = par * coupon * sum / frequency
      return (par * rate * sum / frequency);
      
  }
  
}
