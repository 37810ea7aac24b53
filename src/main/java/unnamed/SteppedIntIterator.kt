/*
 * Yields ints from first toward end by step and stops after returning end; for an empty range the
 * first nextInt throws.
 */
package unnamed

class SteppedIntIterator( first : Int , val end : Int , public val step : Int ) : IntIterator() {
    private var hasNext : Boolean = if ( this.step > 0 ) first <= this.end else first >= this.end
    private var next = if ( this.hasNext ) first else this.end
    public override fun hasNext () : Boolean = this.hasNext

    public override fun nextInt () : Int {
        val value = this.next
        // Example: first 1, end 5, step 2 returns 1, 3 and 5, and reaching 5 clears hasNext.
        if ( this.next == this.end ) {
            if ( !this.hasNext ) throw java.util.NoSuchElementException ()
            this.hasNext = false
        }
        else this.next += this.step
        return value
    }
}
